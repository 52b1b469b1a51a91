/*
 * Stand-in for the Consent SDK's ConsentInformation: the player's choice is kept on the device,
 * and an update answers with it through the main looper. The location is not looked up, so it
 * counts as unknown.
 */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static final String KEY_STATUS = "consent_status";

    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(getConsentStatus());
            }
        });
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus status) {
        preferences.edit().putString(KEY_STATUS, status.name()).apply();
    }
}
