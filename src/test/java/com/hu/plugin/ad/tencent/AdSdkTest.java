/*
 * Tests the Tencent ad plug-in under Robolectric against the stub ad SDK and stub host. Each test
 * starts from cleared AdSdk statics, fresh custom params, listeners that record into heard, a new
 * activity and a fresh PluginUtils holding PluginManager's hooks. A test invokes the agreement
 * node, calls the AdSdk show methods, then runs idle() so the load answers that the stub SDK posts
 * to the main looper arrive. Only after that do the listener records hold anything, so assertions
 * on heard follow idle().
 */
package com.hu.plugin.ad.tencent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.ultrasdk.UltraSdk;
import com.ultrasdk.common.PluginNode;
import com.ultrasdk.common.PluginUtils;
import com.ultrasdk.listener.IAdBannerListener;
import com.ultrasdk.listener.IAdVideoListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drives the plug-in as the host does: PluginManager registers with PluginUtils, the host invokes
 * the nodes, the game calls AdSdk, and the game's listeners record what they hear.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    /**
     * Listener events in arrival order; JUnit builds a new test instance per method, so the list
     * starts empty in every test.
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    private PluginUtils pluginUtils;

    @Before
    public void setUp() {
        // AdSdk keeps its state in static fields, which outlive a test.
        for (String field : Arrays.asList("appId", "adLoadingDialog", "bannerContainer", "banner", "interstitialAD", "videoAD")) {
            // ReflectionHelpers fails when a name is not a static field of AdSdk, so this list
            // must track that class's field names.
            ReflectionHelpers.setStaticField(AdSdk.class, field, null);
        }
        Map<String, String> params = new HashMap<>();
        params.put("tencent_ad_app_id", "app");
        params.put("tencent_ad_banner_id", "banner");
        params.put("tencent_ad_interstitial_id", "interstitial");
        params.put("tencent_ad_splash_pos_id", "splash");
        params.put("tencent_ad_video_pos_id", "video");
        // UltraSdk is a singleton that outlives each test; setCustomParams clears the earlier map
        // before adding these.
        UltraSdk.getInstance().setCustomParams(params);
        // This is the host's com.ultrasdk.AdSdk singleton, not the plug-in's AdSdk; setting the
        // listeners again stops an earlier test's heard list from receiving events.
        com.ultrasdk.AdSdk.getInstance().setAdBannerListener(new IAdBannerListener() {
            @Override
            public void onShowSuccess(String msg) {
                heard.add("banner success " + msg);
            }

            @Override
            public void onShowFailed(String msg) {
                heard.add("banner failed " + msg);
            }

            @Override
            public void onClicked() {
                heard.add("banner clicked");
            }

            @Override
            public void onClosed() {
                heard.add("banner closed");
            }
        });
        com.ultrasdk.AdSdk.getInstance().setAdVideoListener(new IAdVideoListener() {
            @Override
            public void onPlayComplete() {
                heard.add("video complete");
            }

            @Override
            public void onPlayFailed(String msg) {
                heard.add("video failed " + msg);
            }

            @Override
            public void onClicked() {
                heard.add("video clicked");
            }

            @Override
            public void onClosed() {
                heard.add("video closed");
            }
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        pluginUtils = new PluginUtils();
        // A fresh PluginUtils holds only the hooks registered here, so no hooks from earlier tests
        // are invoked.
        new PluginManager().registerPlugins(pluginUtils);
    }

    private void agree() {
        // The agreement node passes the application, not the activity, as its single param.
        pluginUtils.invokePlugin(PluginNode.ON_AGREE_PROTOCOL, RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        // Runs every task queued on the main looper, including the stub SDK's load answers;
        // listeners are not called before this.
        shadowOf(getMainLooper()).idle();
    }

    private static ViewGroup content(Dialog dialog) {
        // The first child of this frame is the view that the stub's showDialog passed to
        // setContentView.
        return dialog.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreementInitsWithTheAppId() {
        AdSdk.showBanner(activity);
        agree();
        AdSdk.showBanner(activity);
        idle();
        // The success entry ends in a space because msg is empty: "banner success " + "" gives
        // "banner success ". The app-id failure from the first call is recorded before it.
        assertEquals(List.of("banner failed 未获取到AppId", "banner success "), heard);
    }

    @Test
    public void everyShowFailsBeforeTheAgreementWithoutALoadingDialog() {
        AdSdk.showBanner(activity);
        AdSdk.showInterstialBanner(activity);
        AdSdk.showAdVideo(activity);
        idle();
        // The interstitial failure reaches the banner listener, which is why the list holds two
        // banner entries and one video entry.
        assertEquals(List.of("banner failed 未获取到AppId", "banner failed 未获取到AppId", "video failed 未获取到AppId"), heard);
        // No dialog at all, so a failed show before the agreement does not open the loading
        // dialog.
        assertNull(latestDialog());
    }

    @Test
    public void bannerLoadsInAContainerAtTheTopOfTheContent() {
        agree();
        AdSdk.showBanner(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner sits in a container view, and that container is added directly to the
        // activity's content frame.
        assertSame(content, AdSdk.banner.getParent().getParent());
        idle();
        assertEquals(List.of("banner success "), heard);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void bannerContainerIsAddedOnceAndBannerIsScreenWideByWidthOver64() {
        agree();
        AdSdk.showBanner(activity);
        ViewGroup container = (ViewGroup) AdSdk.banner.getParent();
        AdSdk.showBanner(activity, "second");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // A plain Activity has an empty content frame, so one child means the second show reused
        // the container.
        assertEquals(1, content.getChildCount());
        assertSame(container, AdSdk.banner.getParent());
        // The first banner is destroyed, so the container holds only the second.
        assertEquals(1, container.getChildCount());
        // 1080 / 6.4 = 168.75
        assertEquals(1080, AdSdk.banner.getLayoutParams().width);
        // 1080 px comes from 360 dp at xxhdpi density 3; 168.75 is expected as 169, so the height
        // is rounded, where a truncating int cast would give 168.
        assertEquals(169, AdSdk.banner.getLayoutParams().height);
    }

    @Test
    public void hideBannerAndSplashOnlyLog() {
        agree();
        AdSdk.hideBanner(activity);
        AdSdk.showAdSplash(activity);
        AdSdk.showAdSplash(activity, "splash");
        idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(PluginManager.TAG)) {
            messages.add(item.msg);
        }
        assertTrue(messages.contains("=>tencentAd has no hideBanner method"));
        // Both splash overloads, with and without a position id, write the same log line.
        assertEquals(2, messages.stream().filter("<=show splash"::equals).count());
        assertTrue(heard.isEmpty());
        assertNull(latestDialog());
    }

    @Test
    public void interstitialIsShownOnLoad() {
        agree();
        AdSdk.showInterstialBanner(activity);
        idle();
        assertEquals(List.of("banner success "), heard);
        // The dialog is the stub's plain interstitial dialog; the loading ProgressDialog is not
        // the latest one.
        assertFalse(latestDialog() instanceof ProgressDialog);
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void rewardVideoIsShownOnLoadAndRewards() {
        agree();
        AdSdk.showAdVideo(activity);
        idle();
        assertEquals(List.of("video complete"), heard);
        assertTrue(AdSdk.videoAD.hasShown());
    }

    @Test
    public void loadingDialogShowsWhileEachAdLoadsAndGoesAfterEitherAnswer() {
        agree();
        // Three calls use the default position ids and load; three pass an empty id and fail, so
        // both answers must close the loading dialog.
        List<Runnable> shows = List.of(
                () -> AdSdk.showBanner(activity),
                () -> AdSdk.showBanner(activity, ""),
                () -> AdSdk.showInterstialBanner(activity),
                () -> AdSdk.showInterstialBanner(activity, ""),
                () -> AdSdk.showAdVideo(activity),
                () -> AdSdk.showAdVideo(activity, ""));
        Dialog loading = null;
        for (Runnable show : shows) {
            show.run();
            // Only the first dialog is captured, and later calls show that same dialog again, so
            // one loading dialog object is reused across calls.
            if (loading == null) {
                loading = latestDialog();
                assertTrue(loading instanceof ProgressDialog);
            }
            assertTrue(loading.isShowing());
            idle();
            assertFalse(loading.isShowing());
        }
    }

    @Test
    public void emptyPositionIdFailsWithTheAdError() {
        agree();
        AdSdk.showBanner(activity, "");
        AdSdk.showInterstialBanner(activity, "");
        AdSdk.showAdVideo(activity, "");
        idle();
        // Each failure text is "errCode:" + the code 4001 + ",errMsg:" + the message that the
        // stub's AdError carries.
        assertEquals(List.of(
                "banner failed errCode:4001,errMsg:position id is empty",
                "banner failed errCode:4001,errMsg:position id is empty",
                "video failed errCode:4001,errMsg:position id is empty"), heard);
    }

    @Test
    public void clicksAndClosesReachTheListeners() {
        agree();
        AdSdk.showBanner(activity);
        idle();
        // First a click on the banner itself, then a click on child 0, the close view that the
        // stub banner adds in its constructor.
        AdSdk.banner.performClick();
        ((ViewGroup) AdSdk.banner).getChildAt(0).performClick();
        // The stub's close view takes the banner out of its container before it calls onADClosed.
        assertNull(AdSdk.banner.getParent());

        AdSdk.showInterstialBanner(activity);
        idle();
        Dialog interstitial = latestDialog();
        content(interstitial).getChildAt(0).performClick();
        interstitial.dismiss();
        idle();

        AdSdk.showAdVideo(activity);
        idle();
        Dialog video = latestDialog();
        content(video).getChildAt(0).performClick();
        video.dismiss();
        idle();

        // Interstitial events go to the banner listener. The stub video calls onVideoComplete when
        // it shows, so "video complete" comes before the click and the close.
        assertEquals(List.of(
                "banner success ", "banner clicked", "banner closed",
                "banner success ", "banner clicked", "banner closed",
                "video complete", "video clicked", "video closed"), heard);
    }

    @Test
    public void videoIsNotShownWithinASecondOfExpiry() {
        agree();
        AdSdk.showAdVideo(activity);
        // The expiry is set synchronously in loadAD, as load time plus 30 minutes. With 1001 ms
        // left when the answer runs, the ad still shows.
        ShadowSystemClock.advanceBy(Duration.ofMillis(AdSdk.videoAD.getExpireTimestamp() - SystemClock.elapsedRealtime() - 1001));
        idle();
        assertEquals(List.of("video complete"), heard);

        heard.clear();
        AdSdk.showAdVideo(activity);
        // With exactly 1000 ms left the show fails, so an ad with 1000 ms or less remaining counts
        // as expired.
        ShadowSystemClock.advanceBy(Duration.ofMillis(AdSdk.videoAD.getExpireTimestamp() - SystemClock.elapsedRealtime() - 1000));
        idle();
        assertEquals(List.of("video failed 激励视频广告已过期，请再次请求广告后进行广告展示！"), heard);
        assertFalse(AdSdk.videoAD.hasShown());

        // Two requests answered together: each answer shows its own ad.
        heard.clear();
        // Both calls run before idle, and two completes are expected, so the second request does
        // not cancel the first.
        AdSdk.showAdVideo(activity);
        AdSdk.showAdVideo(activity);
        idle();
        assertEquals(List.of("video complete", "video complete"), heard);
    }

    @Test
    public void destroyDestroysTheCurrentBannerAndInterstitial() {
        agree();
        AdSdk.showBanner(activity);
        AdSdk.showInterstialBanner(activity);
        idle();
        Dialog interstitial = latestDialog();
        // The destroy node receives the activity as its param.
        pluginUtils.invokePlugin(PluginNode.ON_DESTROY, activity);
        idle();
        assertNull(AdSdk.banner.getParent());
        assertFalse(interstitial.isShowing());
    }
}
