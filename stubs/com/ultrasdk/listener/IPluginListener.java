/*
 * Stand-in for the UltraSdk host program, which no registry serves: a plug-in's hook on a node.
 */
package com.ultrasdk.listener;

public interface IPluginListener {

    void invokePlugin(Object... params);
}
