/*
 * Stand-in for the UltraSdk host program, which no registry serves: what the game hears of a
 * banner or interstitial ad.
 */
package com.ultrasdk.listener;

public interface IAdBannerListener {

    void onShowSuccess(String msg);

    void onShowFailed(String msg);

    void onClicked();

    void onClosed();
}
