/*
 * Static pass-throughs that hand ad show and click reports to ReYun's Tracking SDK with their
 * arguments unchanged.
 */
package org.cocos2dx.javascript;

import com.reyun.tracking.sdk.Tracking;

/**
 * Reports ad shows and clicks to ReYun ad tracking.
 */
public class ReYunTracking {

	public static void setAdShow(String adsourceId, String placementId, String result) {
		Tracking.setAdShow(adsourceId, placementId, result);
	}

	public static void setAdClick(String adsourceId, String placementId) {
		Tracking.setAdClick(adsourceId, placementId);
	}
}
