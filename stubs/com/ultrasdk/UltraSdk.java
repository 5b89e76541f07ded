/*
 * Stand-in for the UltraSdk host program, which no registry serves: it only holds the game's
 * custom params that the plug-in reads.
 */
package com.ultrasdk;

import java.util.HashMap;
import java.util.Map;

public class UltraSdk {

    private static final UltraSdk INSTANCE = new UltraSdk();

    private final Map<String, String> customParams = new HashMap<>();

    public static UltraSdk getInstance() {
        return INSTANCE;
    }

    /**
     * The game's custom params, as the host was given them; they replace any given before.
     */
    public void setCustomParams(Map<String, String> params) {
        customParams.clear();
        customParams.putAll(params);
    }

    public String getCustomParams(String key) {
        return customParams.get(key);
    }
}
