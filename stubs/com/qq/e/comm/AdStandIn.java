/*
 * Stand-in for Tencent's ad SDK, an ad service that no registry serves: what its three ads share.
 * It never contacts a server.
 */
package com.qq.e.comm;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.util.function.Consumer;

public final class AdStandIn {

    /** The code of the error given when the app id or the position id is empty. */
    private static final int EMPTY_ID = 4001;

    private AdStandIn() {
    }

    /**
     * Answers a load later on the main looper, as a network answer would come: with the failure
     * when the app id or the position id is empty, otherwise with the load.
     */
    public static void answerLoad(String appId, String posId, Runnable onLoad, Consumer<AdError> onFail) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId)) {
                onFail.accept(new AdError(EMPTY_ID, "app id is empty"));
            } else if (TextUtils.isEmpty(posId)) {
                onFail.accept(new AdError(EMPTY_ID, "position id is empty"));
            } else {
                onLoad.run();
            }
        });
    }

    /**
     * Opens a dialog on the activity that holds a plain view with the given word; a click on the
     * view calls onClick, and the dialog's dismissal calls onClose.
     */
    public static Dialog showDialog(Activity activity, String word, Runnable onClick, Runnable onClose) {
        TextView view = new TextView(activity);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x6A, 0x1B, 0x9A));
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(400);
        view.setOnClickListener(v -> onClick.run());
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }
}
