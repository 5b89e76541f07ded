/*
 * Stand-in for the UltraSdk host program, which no registry serves: what the game hears of a
 * reward video ad.
 */
package com.ultrasdk.listener;

public interface IAdVideoListener {

    void onPlayComplete();

    void onPlayFailed(String msg);

    void onClicked();

    void onClosed();
}
