/*
 * Runs when the host reports that the user agreed to the privacy protocol, and only then calls
 * AdSdk.init. Until that happens, AdSdk's banner, interstitial and video requests report a missing
 * app id.
 */
package com.hu.plugin.ad.tencent;

import android.app.Application;
import android.util.Log;

import com.ultrasdk.error.ErrorUtils;
import com.ultrasdk.listener.IPluginListener;

class OnAgreeProtocolPlugin implements IPluginListener {
    /**
     * 同意了隐私协义
     */
    @Override
    public void invokePlugin(Object... params) {
        try {

            Log.d(PluginManager.TAG, "call OnAgreeProtocolPlugin");

            //初始化广告
            Application application = (Application) params[0];
            Log.d(PluginManager.TAG, "call OnAgreeProtocolPlugin, application = " + application);
            // params[0] must be an Application; anything else throws, the exception is logged and
            // init never runs.
            AdSdk.init(application.getApplicationContext());
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }
}
