/*
 * Offers Android-side helpers through one lazily created shared instance: a connectivity check, an
 * installed-package check, logging gated on MainActivity.DEBUG, and a background fetch of the
 * latest version code. The connectivity and package checks use the Context the caller passes. The
 * fetch gets its Context by casting Gdx.app, so it needs the running libGDX application to be an
 * Android Context. It writes its result into the static MainActivity.latestAppVersion, where other
 * code reads it later.
 */
package com.brimero.mychuevolution;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.badlogic.gdx.Gdx;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Android-side helpers shared through getInst.
 */
public class AndroidUtils {
    private static final String TAG = "CHU";
    private static AndroidUtils instance = null;

    /**
     * Synchronized, so two threads making the first call at the same moment still share one
     * instance.
     */
    public static synchronized AndroidUtils getInst() {
        if (instance == null) {
            instance = new AndroidUtils();
        }
        return instance;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // must come first; an offline device answers false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public boolean isPackageInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void log(String string) {
        if (MainActivity.DEBUG) Log.i(TAG, string);
    }

    /**
     * Reads the latest published version code, off the UI thread, from the plain-text address in
     * R.string.latest_version_url and puts it into MainActivity.latestAppVersion. A failure leaves
     * the value as it was.
     */
    public void getLatestAppVerion() {
        final String address = ((Context) Gdx.app).getString(R.string.latest_version_url);
        new Thread() {
            @Override
            public void run() {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(address).openStream()))) {
                    // Only the first line is read. An empty body makes readLine return null, and
                    // trim then throws; non-numeric text makes parseInt throw. Both land in the
                    // catch below, so the field is written only after a successful parse.
                    MainActivity.latestAppVersion = Integer.parseInt(reader.readLine().trim());
                } catch (Exception e) {
                    log("getLatestAppVerion failed " + e);
                }
            }
        }.start();
    }
}
