// Stand-in for the TopOn ad SDK's entry point: no ad network is reached here.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class ATSDK {

    public static String appId, appKey;
    /** Set only by tests: while not null, every load fails with an AdError of this code. */
    public static String loadErrorCode;

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
    }

    /**
     * Ignored here; in TopOn's SDK it turns debug logging on.
     */
    public static void setNetworkLogDebug(boolean debug) {
    }

    /** Answers an ad's load after a turn of the main thread, as after a network round trip. */
    public static void answerLoad(Runnable fill, Consumer<AdError> fail) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadErrorCode != null) {
                fail.accept(new AdError(loadErrorCode, "no fill"));
            } else {
                fill.run();
            }
        });
    }
}
