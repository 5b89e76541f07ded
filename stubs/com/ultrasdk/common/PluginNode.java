/*
 * Stand-in for the UltraSdk host program, which no registry serves: the points in the game's life
 * at which the host invokes plug-ins.
 */
package com.ultrasdk.common;

public enum PluginNode {
    ON_AGREE_PROTOCOL,
    ON_DESTROY
}
