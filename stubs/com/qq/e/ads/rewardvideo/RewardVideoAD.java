/*
 * Stand-in for Tencent's ad SDK, an ad service that no registry serves: a reward video ad shown
 * as a plain dialog; with no video to play, it rewards as soon as it shows. It never contacts a
 * server.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.os.SystemClock;

import com.qq.e.comm.AdStandIn;

public class RewardVideoAD {

    /** How long a loaded ad stays valid, in milliseconds. */
    private static final long VALIDITY = 30 * 60 * 1000;

    private final Activity activity;
    private final String appId;
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Activity activity, String appId, String posId, RewardVideoADListener listener) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        expireTimestamp = SystemClock.elapsedRealtime() + VALIDITY;
        AdStandIn.answerLoad(appId, posId, () -> {
            listener.onADLoad();
            listener.onVideoCached();
        }, listener::onError);
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        shown = true;
        AdStandIn.showDialog(activity, "激励视频", listener::onADClick, listener::onADClose);
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        listener.onReward();
    }
}
