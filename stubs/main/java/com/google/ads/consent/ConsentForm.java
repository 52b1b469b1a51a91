/*
 * Stand-in for the Consent SDK's ConsentForm: a plain dialog with the options the builder asked
 * for. The choice is stored in ConsentInformation.
 */
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    private final Context context;
    private final URL privacyUrl;
    private final ConsentFormListener listener;
    private final boolean personalizedOption;
    private final boolean nonPersonalizedOption;

    private ConsentForm(Builder builder) {
        context = builder.context;
        privacyUrl = builder.privacyUrl;
        listener = builder.listener;
        personalizedOption = builder.personalizedOption;
        nonPersonalizedOption = builder.nonPersonalizedOption;
    }

    public void load() {
        // Always reports the form as loaded, through the main looper, and never calls
        // onConsentFormError, unlike the Consent SDK, whose load can fail.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormLoaded();
            }
        });
    }

    public void show() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle("Ads")
                .setMessage("How may ads be chosen for you? Privacy policy: " + privacyUrl)
                .setCancelable(false);
        if (personalizedOption) dialog.setPositiveButton("Personalized ads", choice(ConsentStatus.PERSONALIZED));
        if (nonPersonalizedOption) dialog.setNegativeButton("Non-personalized ads", choice(ConsentStatus.NON_PERSONALIZED));
        dialog.show();
        listener.onConsentFormOpened();
    }

    private DialogInterface.OnClickListener choice(final ConsentStatus status) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConsentInformation.getInstance(context).setConsentStatus(status);
                // userPrefersAdFree is always false, since this dialog offers no ad-free choice,
                // unlike the Consent SDK's form.
                listener.onConsentFormClosed(status, false);
            }
        };
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalizedOption;
        private boolean nonPersonalizedOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalizedOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
