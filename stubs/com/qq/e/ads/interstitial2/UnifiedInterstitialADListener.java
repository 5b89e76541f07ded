/*
 * Stand-in for Tencent's ad SDK, an ad service that no registry serves: what an interstitial ad
 * tells of itself.
 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {

    void onADReceive();

    void onNoAD(AdError adError);

    void onVideoCached();

    void onADExposure();

    void onADClicked();

    void onADOpened();

    void onADLeftApplication();

    void onADClosed();
}
