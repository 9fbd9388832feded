// Stand-in for the Google Mobile Ads SDK, which is not served here: only what AndroidLauncher calls.
// Every request loads a blank ad. Showing one starts the ad's page (an intent with action SHOW and
// the ad unit id) and then reports it shown and dismissed, later on the main looper.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    public static final String SHOW = "com.google.android.gms.ads.SHOW";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private FullScreenContentCallback callback;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void showPage(Activity activity, Runnable whileShown) {
        activity.startActivity(new Intent(SHOW).putExtra("adUnitId", adUnitId));
        main.post(() -> {
            if (callback != null)
                callback.onAdShowedFullScreenContent();
            whileShown.run();
            if (callback != null)
                callback.onAdDismissedFullScreenContent();
        });
    }
}
