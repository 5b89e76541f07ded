/*
 * Stand-in for Tencent's ad SDK, an ad service that no registry serves: a banner view, a plain
 * coloured bar with a close view. It never contacts a server.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.AdStandIn;

public class UnifiedBannerView extends FrameLayout {

    private final String appId;
    private final String posId;
    private final UnifiedBannerADListener listener;
    private int refresh;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
        setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        setOnClickListener(v -> listener.onADClicked());

        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(v -> {
            removeFromParent();
            listener.onADClosed();
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /**
     * This stub only stores the value and never refreshes, unlike Tencent's banner, which uses it
     * as the auto-refresh interval in seconds.
     */
    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    public void loadAD() {
        AdStandIn.answerLoad(appId, posId, listener::onADReceive, listener::onNoAD);
    }

    public void destroy() {
        removeFromParent();
    }

    private void removeFromParent() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
