/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here): a plain ad service on
 * the device. Every load succeeds, answered through the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }

    /**
     * Runs the ad service's answer on the main thread.
     */
    public static void post(Runnable answer) {
        mainHandler.post(answer);
    }
}
