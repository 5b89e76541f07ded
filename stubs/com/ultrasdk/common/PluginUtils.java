/*
 * Stand-in for the UltraSdk host program, which no registry serves: keeps the plug-ins added per
 * node and invokes them.
 */
package com.ultrasdk.common;

import com.ultrasdk.listener.IPluginListener;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class PluginUtils {

    private final Map<PluginNode, List<IPluginListener>> plugins = new EnumMap<>(PluginNode.class);

    public void addPlugin(PluginNode node, IPluginListener listener) {
        plugins.computeIfAbsent(node, key -> new ArrayList<>()).add(listener);
    }

    /**
     * Invokes every plug-in added under the node, in the order added, with the given params.
     */
    public void invokePlugin(PluginNode node, Object... params) {
        for (IPluginListener listener : plugins.getOrDefault(node, List.of())) {
            listener.invokePlugin(params);
        }
    }
}
