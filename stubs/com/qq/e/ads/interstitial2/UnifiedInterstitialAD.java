/*
 * Stand-in for Tencent's ad SDK, an ad service that no registry serves: an interstitial ad shown
 * as a plain dialog. It never contacts a server.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.comm.AdStandIn;

public class UnifiedInterstitialAD {

    private final Activity activity;
    private final String appId;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIn.answerLoad(appId, posId, listener::onADReceive, listener::onNoAD);
    }

    public void show() {
        dialog = AdStandIn.showDialog(activity, "插屏广告", listener::onADClicked, listener::onADClosed);
        listener.onADOpened();
        listener.onADExposure();
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
