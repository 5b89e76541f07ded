/*
 * Registers this module's two hooks with the host's plugin utilities: the protocol-agreement hook
 * that initializes AdSdk and the destroy hook that releases its ads. TAG is the log tag every
 * class here uses.
 */
package com.hu.plugin.ad.tencent;

import android.util.Log;

import com.ultrasdk.common.PluginNode;
import com.ultrasdk.common.PluginUtils;
import com.ultrasdk.listener.IPluginInitListener;

public class PluginManager implements IPluginInitListener {

    public static final String TAG = "plugin.tencentAd";

    @Override
    public void registerPlugins(PluginUtils pluginUtils) {
        Log.d(PluginManager.TAG, "=>registerPlugins");
        //同意了协议
        pluginUtils.addPlugin(PluginNode.ON_AGREE_PROTOCOL, new OnAgreeProtocolPlugin());
        //游戏销毁
        pluginUtils.addPlugin(PluginNode.ON_DESTROY, new OnDestroyPlugin());
        Log.d(PluginManager.TAG, "<=registerPlugins");
    }

}
