// Stand-in for the TopOn ad SDK's description of a shown ad; every ad comes from the one stand-in source.
package com.anythink.core.api;

public class ATAdInfo {

    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getAdsourceId() {
        // Fixed here; TopOn returns the id of the ad source that filled.
        return "standin";
    }

    public String getTopOnPlacementId() {
        return placementId;
    }
}
