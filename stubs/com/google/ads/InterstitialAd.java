/*
 * Stand-in for the old AdMob SDK, which is not served. There is no ad network here: loadAd makes a
 * placeholder ad ready, and show puts up a plain dialog that stands for the ad.
 */
package com.google.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Activity activity;
    private AdListener listener;
    private boolean ready;

    /**
     * The ad unit id is ignored in this stub, unlike the AdMob SDK, whose ads are requested for
     * that unit.
     */
    public InterstitialAd(Activity activity, String adUnitId) {
        this.activity = activity;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onReceiveAd(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        new AlertDialog.Builder(activity).setMessage("Ad placeholder: no ad network here")
                .setPositiveButton("Close", null)
                .setOnDismissListener(dialog -> listener.onDismissScreen(this))
                .show();
        listener.onPresentScreen(this);
    }
}
