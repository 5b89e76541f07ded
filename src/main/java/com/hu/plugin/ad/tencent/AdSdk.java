/*
 * Connects the host UltraSdk ad interface to the ad SDK under com.qq.e for banner, interstitial
 * and rewarded video ads; splash calls are only logged. init must run first, because it reads the
 * app id from the host's custom params and every banner, interstitial and video request checks
 * that id before doing anything. Each request shows one shared loading dialog and builds a fresh
 * ad object. That object's listener hides the dialog and forwards results to the host's banner or
 * video listener, and then loading starts. The ad objects, dialog and banner container live in
 * static fields shared with OnDestroyPlugin, which destroys the banner and interstitial.
 */
package com.hu.plugin.ad.tencent;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.ultrasdk.UltraSdk;
import com.ultrasdk.error.ErrorUtils;

/**
 * All state is static, so every caller in the process shares one banner, one current interstitial,
 * one current video and one loading dialog.
 */
public class AdSdk {

    /**
     * Replaced on every banner request after the previous one is destroyed; OnDestroyPlugin also
     * destroys it.
     */
    public static UnifiedBannerView banner;//底部banner实例
    /**
     * Holds only the most recent interstitial request; each new request overwrites it, and
     * OnDestroyPlugin destroys whatever it holds.
     */
    public static UnifiedInterstitialAD interstitialAD; //插屏实例
    /**
     * Holds the most recent reward video request; OnDestroyPlugin does not touch it.
     */
    public static RewardVideoAD videoAD; //激励视频实例

    /**
     * Shared by all three ad types; rebuilt whenever a request comes from an activity other than
     * its owner.
     */
    private static ProgressDialog adLoadingDialog;//广告加载中的progressDialog

    /**
     * Added to the content root of the activity that created it; a request from another activity
     * builds and adds a new one.
     */
    private static FrameLayout bannerContainer;//Banner容器

    /**
     * Null until init succeeds. While it is null or empty, banner, interstitial and video requests
     * report a failure to the host listener and return without loading.
     */
    private static String appId;

    /**
     * The context argument is not read; the id comes from the host's custom params. Any exception
     * is logged and swallowed, leaving appId as it was.
     */
    public static void init(Context context) {
        try {

            Log.d(PluginManager.TAG, "=>init");

            appId = UltraSdk.getInstance().getCustomParams("tencent_ad_app_id");

            Log.d(PluginManager.TAG, "<=init");
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    /**
     * Uses the position id configured under the banner key; the overload below passes its string
     * straight through as the position id.
     */
    public static void showBanner(final Activity activity) {
        String posId = UltraSdk.getInstance().getCustomParams("tencent_ad_banner_id");
        showUniteBanner(activity, posId);
    }

    public static void showBanner(final Activity activity, String type) {
        showUniteBanner(activity, type);
    }

    /**
     * 显示Banner广告
     */
    private static void showUniteBanner(Activity activity, String posId) {
        try {

            Log.d(PluginManager.TAG, "=>showBanner");

            // Checked before the dialog is shown, so this early return leaves no dialog to hide.
            if (TextUtils.isEmpty(appId)) {
                Log.d(PluginManager.TAG, "=>未获取到AppId");
                if (com.ultrasdk.AdSdk.getInstance().getAdBannerListener() != null) {
                    com.ultrasdk.AdSdk.getInstance().getAdBannerListener().onShowFailed("未获取到AppId");
                }
                return;
            }

            // Only onNoAD and onADReceive hide it again; any other outcome leaves it up until the
            // user presses Back.
            showLoadingDialog(activity);
            //首次显示或换了Activity时创建Banner容器
            if (bannerContainer == null || bannerContainer.getContext() != activity) {
                bannerContainer = new FrameLayout(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                // The container is added to the content root once per activity. Later calls with
                // the same activity reuse it.
                ViewGroup contentViewGroup = activity.findViewById(android.R.id.content);
                contentViewGroup.addView(bannerContainer, params);
            }
            // Each call destroys the previous banner view, then builds a new one and adds it to the
            // shared container.
            if (banner != null) {
                banner.destroy();
            }
            // The listener forwards receive, failure, close and click to the host banner listener,
            // checking for null each time; exposure and overlay events are ignored.
            banner = new UnifiedBannerView(activity, appId, posId, new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError error) {
                    // The failure detail is passed on as one string built from the SDK error code
                    // and message.
                    hideLoadingDialog();
                    Log.d(PluginManager.TAG, "=>BannerView, errCode:" + error.getErrorCode() + ",errMsg:" + error.getErrorMsg());
                    if (com.ultrasdk.AdSdk.getInstance().getAdBannerListener() != null) {
                        com.ultrasdk.AdSdk.getInstance().getAdBannerListener().onShowFailed("errCode:" + error.getErrorCode() + ",errMsg:" + error.getErrorMsg());
                    }
                }

                @Override
                public void onADReceive() {
                    // Success is reported with an empty string argument.
                    hideLoadingDialog();
                    Log.d(PluginManager.TAG, "=>BannerView, onADReceiv");
                    if (com.ultrasdk.AdSdk.getInstance().getAdBannerListener() != null) {
                        com.ultrasdk.AdSdk.getInstance().getAdBannerListener().onShowSuccess("");
                    }
                }

                @Override
                public void onADExposure() {
                }

                @Override
                public void onADClosed() {
                    Log.d(PluginManager.TAG, "=>BannerView, onADClosed");
                    if (com.ultrasdk.AdSdk.getInstance().getAdBannerListener() != null) {
                        com.ultrasdk.AdSdk.getInstance().getAdBannerListener().onClosed();
                    }
                }

                @Override
                public void onADClicked() {
                    Log.d(PluginManager.TAG, "=>BannerView, onADClicked");
                    if (com.ultrasdk.AdSdk.getInstance().getAdBannerListener() != null) {
                        com.ultrasdk.AdSdk.getInstance().getAdBannerListener().onClicked();
                    }
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADOpenOverlay() {
                }

                @Override
                public void onADCloseOverlay() {
                }
            });
            /*
             * 将UnifiedBannerView添加到容器
             */
            banner.setRefresh(30);
            bannerContainer.addView(banner, getUnifiedBannerLayoutParams(activity));
            // Loading starts only after the view is in the container. The dialog is hidden and the
            // host is told the outcome from the listener callbacks above.
            banner.loadAD();

            Log.d(PluginManager.TAG, "<=showBanner");

        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    /**
     * Full screen width at a 6.4:1 aspect: on a 1080 pixel wide display the height is
     * Math.round(1080 / 6.4) = Math.round(168.75) = 169 pixels.
     */
    private static FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity activity) {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    /**
     * 不支持关闭Banner，仅输出日志
     */
    public static void hideBanner(Activity activity) {
        // The banner view stays in its container, and the host listener is not notified.
        try {
            Log.d(PluginManager.TAG, "=>tencentAd has no hideBanner method");
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    /**
     * Reads the interstitial position id; the overload below takes it directly from its string
     * argument.
     */
    public static void showInterstialBanner(final Activity activity) {
        String posId = UltraSdk.getInstance().getCustomParams("tencent_ad_interstitial_id");

        showUniteInterstialBanner(activity, posId);
    }

    public static void showInterstialBanner(final Activity activity, String type) {
        showUniteInterstialBanner(activity, type);
    }

    private static void showUniteInterstialBanner(Activity activity, String posId) {
        try {

            Log.d(PluginManager.TAG, "=>show interstitial banner");

            // Interstitial results, including this failure, go to the host banner listener, since
            // no separate interstitial listener is used here.
            if (TextUtils.isEmpty(appId)) {
                Log.d(PluginManager.TAG, "=>未获取到AppId");
                if (com.ultrasdk.AdSdk.getInstance().getAdBannerListener() != null) {
                    com.ultrasdk.AdSdk.getInstance().getAdBannerListener().onShowFailed("未获取到AppId");
                }
                return;
            }

            showLoadingDialog(activity);
            // The one-element array lets the listener reach the ad it belongs to, which it cannot
            // name directly while the constructor call is still building it. Reading the array
            // rather than interstitialAD keeps an older request's callback from showing a newer
            // request's ad after the static field is overwritten.
            final UnifiedInterstitialAD[] requestedAD = new UnifiedInterstitialAD[1];
            interstitialAD = requestedAD[0] = new UnifiedInterstitialAD(activity, appId, posId, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    hideLoadingDialog();
                    Log.d(PluginManager.TAG, "=>InterstitialAD, onADReceive");
                    // The ad is shown as soon as it is received, and success is reported right
                    // after show is called.
                    requestedAD[0].show();
                    if (com.ultrasdk.AdSdk.getInstance().getAdBannerListener() != null) {
                        com.ultrasdk.AdSdk.getInstance().getAdBannerListener().onShowSuccess("");
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    hideLoadingDialog();
                    Log.d(PluginManager.TAG, "=>InterstitialAD, errCode:" + adError.getErrorCode() + ",errMsg:" + adError.getErrorMsg());
                    if (com.ultrasdk.AdSdk.getInstance().getAdBannerListener() != null) {
                        com.ultrasdk.AdSdk.getInstance().getAdBannerListener().onShowFailed("errCode:" + adError.getErrorCode() + ",errMsg:" + adError.getErrorMsg());
                    }
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onADExposure() {
                }

                @Override
                public void onADClicked() {
                    Log.d(PluginManager.TAG, "=>InterstitialAD, onADClicked");
                    if (com.ultrasdk.AdSdk.getInstance().getAdBannerListener() != null) {
                        com.ultrasdk.AdSdk.getInstance().getAdBannerListener().onClicked();
                    }
                }

                @Override
                public void onADOpened() {
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADClosed() {
                    Log.d(PluginManager.TAG, "=>InterstitialAD, onADClosed");
                    if (com.ultrasdk.AdSdk.getInstance().getAdBannerListener() != null) {
                        com.ultrasdk.AdSdk.getInstance().getAdBannerListener().onClosed();
                    }
                }

            });
            // Only starts the request; showing happens later in onADReceive.
            interstitialAD.loadAD();

            Log.d(PluginManager.TAG, "<=show interstitial banner");

        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    /**
     * 开屏广告，目前仅输出日志
     */
    public static void showAdSplash(Activity activity) {
        // The position id is read, but showUniteAdSplash does nothing with it.
        String posId = UltraSdk.getInstance().getCustomParams("tencent_ad_splash_pos_id");
        showUniteAdSplash(activity, posId);
    }

    public static void showAdSplash(Activity activity, String type) {
        showUniteAdSplash(activity, type);
    }

    /**
     * Logs only: no splash ad is requested and no host listener is called.
     */
    private static void showUniteAdSplash(Activity activity, String posId) {
        try {
            Log.d(PluginManager.TAG, "=>show splash");

            Log.d(PluginManager.TAG, "<=show splash");

        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    public static void showAdVideo(final Activity activity) {
        // Reads the reward video position id; the overload below uses its string argument as the
        // id.
        String posId = UltraSdk.getInstance().getCustomParams("tencent_ad_video_pos_id");
        showUniteAdVideo(activity, posId);
    }

    public static void showAdVideo(final Activity activity, String type) {
        showUniteAdVideo(activity, type);
    }

    private static void showUniteAdVideo(Activity activity, String posId) {
        try {
            Log.d(PluginManager.TAG, "=>showVideo");

            // Video requests report to the host video listener, not the banner listener.
            if (TextUtils.isEmpty(appId)) {
                Log.d(PluginManager.TAG, "=>未获取到AppId");
                if (com.ultrasdk.AdSdk.getInstance().getAdVideoListener() != null) {
                    com.ultrasdk.AdSdk.getInstance().getAdVideoListener().onPlayFailed("未获取到AppId");
                }
                return;
            }

            showLoadingDialog(activity);

            // Same one-element array as the interstitial, so the load callback checks and shows
            // the exact ad it was registered on.
            final RewardVideoAD[] requestedAD = new RewardVideoAD[1];
            videoAD = requestedAD[0] = new RewardVideoAD(activity, appId, posId, new RewardVideoADListener() {

                @Override
                public void onADLoad() {
                    hideLoadingDialog();

                    Log.d(PluginManager.TAG, "=>RewardVideoAD, onADLoad");
                    // An ad that was already shown is not shown again; the host gets onPlayFailed
                    // and must make a new request.
                    if (requestedAD[0].hasShown()) {
                        String error = "此条广告已经展示过，请再次请求广告后进行广告展示！";
                        Log.d(PluginManager.TAG, error);
                        if (com.ultrasdk.AdSdk.getInstance().getAdVideoListener() != null) {
                            com.ultrasdk.AdSdk.getInstance().getAdVideoListener().onPlayFailed(error);
                        }
                    } else {
                        // This is a margin in milliseconds, compared against
                        // SystemClock.elapsedRealtime(). For example, with an expire timestamp of
                        // 600000, showAD runs only while the clock reads below 599000; at 599500
                        // the host gets the expired message instead.
                        long delta = 1000;
                        //距过期不足1秒时视为已过期
                        if (SystemClock.elapsedRealtime() < (requestedAD[0].getExpireTimestamp() - delta)) {
                            requestedAD[0].showAD();
                        } else {
                            String error = "激励视频广告已过期，请再次请求广告后进行广告展示！";
                            Log.d(PluginManager.TAG, error);
                            if (com.ultrasdk.AdSdk.getInstance().getAdVideoListener() != null) {
                                com.ultrasdk.AdSdk.getInstance().getAdVideoListener().onPlayFailed(error);
                            }
                        }
                    }
                }

                @Override
                public void onVideoCached() {
                    Log.d(PluginManager.TAG, "=>RewardVideoAD, onVideoCached");
                }

                @Override
                public void onADShow() {
                    Log.d(PluginManager.TAG, "=>RewardVideoAD, onADShow");
                }

                @Override
                public void onADExpose() {
                    Log.d(PluginManager.TAG, "=>RewardVideoAD, onADExpose");
                }

                // The host's onPlayComplete is sent on reward, not on onVideoComplete, so to the
                // host "complete" means the reward was earned.
                @Override
                public void onReward() {
                    Log.d(PluginManager.TAG, "=>RewardVideoAD, onReward");
                    if (com.ultrasdk.AdSdk.getInstance().getAdVideoListener() != null) {
                        com.ultrasdk.AdSdk.getInstance().getAdVideoListener().onPlayComplete();
                    }
                }

                @Override
                public void onADClick() {
                    Log.d(PluginManager.TAG, "=>RewardVideoAD onADClick");
                    if (com.ultrasdk.AdSdk.getInstance().getAdVideoListener() != null) {
                        com.ultrasdk.AdSdk.getInstance().getAdVideoListener().onClicked();
                    }
                }

                @Override
                public void onVideoComplete() {
                    Log.d(PluginManager.TAG, "=>RewardVideoAD, onVideoComplete");
                }

                @Override
                public void onADClose() {
                    Log.d(PluginManager.TAG, "=>RewardVideoAD, onADClose");
                    if (com.ultrasdk.AdSdk.getInstance().getAdVideoListener() != null) {
                        com.ultrasdk.AdSdk.getInstance().getAdVideoListener().onClosed();
                    }
                }

                @Override
                public void onError(AdError error) {
                    hideLoadingDialog();

                    String errorMsg = "errCode:" + error.getErrorCode() + ",errMsg:" + error.getErrorMsg();
                    Log.d(PluginManager.TAG, "RewardVideoAD, " + errorMsg);
                    if (com.ultrasdk.AdSdk.getInstance().getAdVideoListener() != null) {
                        com.ultrasdk.AdSdk.getInstance().getAdVideoListener().onPlayFailed(errorMsg);
                    }
                }
            });
            // Loading only; showAD is called from onADLoad once the checks there pass.
            videoAD.loadAD();

            Log.d(PluginManager.TAG, "<=showVideo");

        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    /**
     * The dialog is created with the activity passed in, and reused by later calls that pass the
     * same activity. Back can cancel it, but touches outside it cannot.
     */
    private static void showLoadingDialog(Activity activity) {
        try {
            Log.d(PluginManager.TAG, "=>showLoadingDialog");

            // Compared by owner activity, so a request from a new activity gets a dialog created
            // on that activity instead of reusing the old one.
            if (adLoadingDialog == null || adLoadingDialog.getOwnerActivity() != activity) {
                adLoadingDialog = new ProgressDialog(activity);
                adLoadingDialog.setOwnerActivity(activity);
                adLoadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                adLoadingDialog.setCancelable(true);
                adLoadingDialog.setCanceledOnTouchOutside(false);
                adLoadingDialog.setMessage("加载中...");
            }
            adLoadingDialog.show();

            Log.d(PluginManager.TAG, "<=showLoadingDialog");
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    /**
     * Dismisses whatever dialog is current, so a callback from an earlier request can close the
     * dialog a later request opened. When no dialog has been created yet, it only logs.
     */
    private static void hideLoadingDialog() {
        try {
            Log.d(PluginManager.TAG, "=>hideLoadingDialog");
            if (adLoadingDialog != null) {
                adLoadingDialog.dismiss();
            }
            Log.d(PluginManager.TAG, "<=hideLoadingDialog");
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }
}
