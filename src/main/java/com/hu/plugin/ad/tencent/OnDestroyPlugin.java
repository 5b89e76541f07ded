/*
 * Runs when the host reports that the game is destroyed, and destroys the current banner and
 * interstitial held in AdSdk's static fields. The reward video object and the loading dialog are
 * left as they are.
 */
package com.hu.plugin.ad.tencent;

import android.app.Activity;
import android.util.Log;

import com.ultrasdk.error.ErrorUtils;
import com.ultrasdk.listener.IPluginListener;

class OnDestroyPlugin implements IPluginListener {
    /**
     * 游戏销毁
     */
    @Override
    public void invokePlugin(Object... params) {
        try {

            // The cast happens before the destroy calls, so a non-Activity first parameter throws
            // here and skips both destroys.
            Log.d(PluginManager.TAG, "call OnDestroyPlugin, activity = " + (Activity) params[0]);

            if (AdSdk.banner != null) {
                AdSdk.banner.destroy();
            }
            if (AdSdk.interstitialAD != null) {
                AdSdk.interstitialAD.destroy();
            }
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }
}
