/*
 * Runs the plug-in end to end as a host would, printing each listener call and the log output to
 * standard output instead of asserting. Custom params come from system properties, with defaults.
 * The order matters: registration, then the agreement node, then each ad call followed by a looper
 * idle so that its answer prints before the next call, and finally the destroy node.
 */
package com.hu.plugin.ad.tencent;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ultrasdk.UltraSdk;
import com.ultrasdk.common.PluginNode;
import com.ultrasdk.common.PluginUtils;
import com.ultrasdk.listener.IAdBannerListener;
import com.ultrasdk.listener.IAdVideoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the host's part: loads the plug-in and shows each ad, printing what the game hears.
 * Run: mvn -B -q test -Dtest=HostExample (pass -Dtencent_ad_banner_id=... and the like to change
 * a custom param).
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() {
        // Sends Robolectric's captured log lines, including the plug-in's, to standard output, so
        // they interleave with the listener prints.
        ShadowLog.stream = System.out;

        Map<String, String> params = new HashMap<>();
        // Any non-empty id loads in the stub SDK, while an empty one such as
        // -Dtencent_ad_banner_id= makes that ad fail with the position-id error.
        params.put("tencent_ad_app_id", System.getProperty("tencent_ad_app_id", "1110000001"));
        params.put("tencent_ad_banner_id", System.getProperty("tencent_ad_banner_id", "2000000001"));
        params.put("tencent_ad_interstitial_id", System.getProperty("tencent_ad_interstitial_id", "3000000001"));
        params.put("tencent_ad_splash_pos_id", System.getProperty("tencent_ad_splash_pos_id", "4000000001"));
        params.put("tencent_ad_video_pos_id", System.getProperty("tencent_ad_video_pos_id", "5000000001"));
        UltraSdk.getInstance().setCustomParams(params);

        com.ultrasdk.AdSdk.getInstance().setAdBannerListener(new IAdBannerListener() {
            @Override
            public void onShowSuccess(String msg) {
                System.out.println("banner listener: onShowSuccess(" + msg + ")");
            }

            @Override
            public void onShowFailed(String msg) {
                System.out.println("banner listener: onShowFailed(" + msg + ")");
            }

            @Override
            public void onClicked() {
                System.out.println("banner listener: onClicked()");
            }

            @Override
            public void onClosed() {
                System.out.println("banner listener: onClosed()");
            }
        });
        com.ultrasdk.AdSdk.getInstance().setAdVideoListener(new IAdVideoListener() {
            @Override
            public void onPlayComplete() {
                System.out.println("video listener: onPlayComplete()");
            }

            @Override
            public void onPlayFailed(String msg) {
                System.out.println("video listener: onPlayFailed(" + msg + ")");
            }

            @Override
            public void onClicked() {
                System.out.println("video listener: onClicked()");
            }

            @Override
            public void onClosed() {
                System.out.println("video listener: onClosed()");
            }
        });

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginUtils pluginUtils = new PluginUtils();
        new PluginManager().registerPlugins(pluginUtils);
        // The agreement must come before the shows; without it, each show fails with the app-id
        // message, as AdSdkTest checks.
        pluginUtils.invokePlugin(PluginNode.ON_AGREE_PROTOCOL, RuntimeEnvironment.getApplication());

        AdSdk.showBanner(activity);
        // Lets the posted load answer run now, so this ad's listener output prints before the next
        // ad is requested.
        shadowOf(getMainLooper()).idle();
        AdSdk.showInterstialBanner(activity);
        shadowOf(getMainLooper()).idle();
        AdSdk.showAdVideo(activity);
        shadowOf(getMainLooper()).idle();
        // hideBanner only writes a log line; no listener is called.
        AdSdk.hideBanner(activity);
        shadowOf(getMainLooper()).idle();
        AdSdk.showAdSplash(activity);
        shadowOf(getMainLooper()).idle();

        // Destroy removes the banner from its container and dismisses the interstitial dialog.
        pluginUtils.invokePlugin(PluginNode.ON_DESTROY, activity);
        shadowOf(getMainLooper()).idle();
    }
}
