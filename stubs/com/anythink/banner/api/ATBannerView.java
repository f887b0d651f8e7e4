// Stand-in for the TopOn ad SDK's banner: a load fills after a turn of the main thread and shows a plain
// grey strip; a tap on it is a click, and a tap on its "X" closes it.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

public class ATBannerView extends FrameLayout {

    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
        setOnClickListener(v -> listener.onBannerClicked(new ATAdInfo(placementId)));
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Never refreshes on its own, so the auto-refresh callbacks never come, unlike TopOn's banner,
     * which can refresh itself on an interval.
     */
    public void loadAd() {
        ATSDK.answerLoad(() -> {
            if (getChildCount() == 0) {
                setBackgroundColor(Color.GRAY);
                setMinimumHeight(150);
                TextView close = new TextView(getContext());
                close.setText("X");
                close.setTextColor(Color.WHITE);
                close.setPadding(24, 24, 24, 24);
                close.setOnClickListener(v -> listener.onBannerClose(new ATAdInfo(placementId)));
                addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
            }
            listener.onBannerLoaded();
            listener.onBannerShow(new ATAdInfo(placementId));
        }, listener::onBannerFailed);
    }
}
