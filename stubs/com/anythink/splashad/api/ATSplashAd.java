// Stand-in for the TopOn ad SDK's splash: a load fills after a turn of the main thread; a shown splash is a
// plain blue panel, a tap on it is a click, and it is dismissed after a few seconds.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

import java.util.Map;

public class ATSplashAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean ready, destroyed;

    /**
     * Ignores the fetch timeout, which TopOn uses to bound a load.
     */
    public ATSplashAd(Context context, String placementId, Object defaultAdSourceConfig, ATSplashAdListener listener, int fetchAdTimeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void checkSplashDefaultConfigList(Context context, String placementId, Object localExtra) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        ATSDK.answerLoad(() -> {
            if (!destroyed) {
                ready = true;
                listener.onAdLoaded();
            }
        }, adError -> {
            if (!destroyed) {
                listener.onNoAdError(adError);
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        ready = false;
        final ATAdInfo info = new ATAdInfo(placementId);
        View ad = new View(activity);
        ad.setBackgroundColor(Color.rgb(30, 90, 200));
        ad.setOnClickListener(v -> listener.onAdClick(info));
        container.addView(ad, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow(info);
        // Dismisses after a fixed 3000 ms; TopOn dismisses when the user skips or the ad's
        // countdown ends.
        handler.postDelayed(() -> {
            if (!destroyed) {
                listener.onAdDismiss(info);
            }
        }, 3000);
    }

    public void onDestory() {
        destroyed = true;
    }
}
