/*
 * Stand-in for the UltraSdk host program's ad entry, which no registry serves: it holds the
 * listeners that the game registers for ad outcomes.
 */
package com.ultrasdk;

import com.ultrasdk.listener.IAdBannerListener;
import com.ultrasdk.listener.IAdVideoListener;

public class AdSdk {

    private static final AdSdk INSTANCE = new AdSdk();

    private IAdBannerListener adBannerListener;
    private IAdVideoListener adVideoListener;

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public IAdBannerListener getAdBannerListener() {
        return adBannerListener;
    }

    public void setAdBannerListener(IAdBannerListener adBannerListener) {
        this.adBannerListener = adBannerListener;
    }

    public IAdVideoListener getAdVideoListener() {
        return adVideoListener;
    }

    public void setAdVideoListener(IAdVideoListener adVideoListener) {
        this.adVideoListener = adVideoListener;
    }
}
