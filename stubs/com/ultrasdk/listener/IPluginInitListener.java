/*
 * Stand-in for the UltraSdk host program, which no registry serves: what a plug-in implements so
 * that the host can have it register its hooks.
 */
package com.ultrasdk.listener;

import com.ultrasdk.common.PluginUtils;

public interface IPluginInitListener {

    void registerPlugins(PluginUtils pluginUtils);
}
