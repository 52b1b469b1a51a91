/*
 * Checks and collects ad consent through the consent SDK. The constructor records whether the
 * request comes from the EEA or an unknown location, then asks for the current consent status; a
 * status of UNKNOWN opens the form via loadForm. loadForm builds and loads the form on the UI
 * thread, and the listener shows it once loaded and stores the user's choice. Each status it
 * receives goes into AndroidLauncher.userConsentStatus, which AdHelper reads for later ad
 * requests.
 */
package com.brimero.mychuevolution;

import android.app.Activity;
import android.widget.Toast;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class GDPR {
    /**
     * Set by loadForm and shown by the listener's onConsentFormLoaded; each loadForm call replaces
     * it.
     */
    private ConsentForm consentForm = null;
    private Activity activity;

    public GDPR(Activity activity) {
        this.activity = activity;

        // check if user is located in Europe Union
        MainActivity.userIsLocatedInEuropeUnion = ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown();
        showToast("userIsLocatedInEuropeUnion " + MainActivity.userIsLocatedInEuropeUnion, Toast.LENGTH_LONG);


        ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
        // The publisher id from resources identifies the account whose consent status is fetched;
        // the answer comes back later through this listener.
        consentInformation.requestConsentInfoUpdate(new String[]{activity.getString(R.string.admob_publisher_id)}, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                showToast("consentStatus " + consentStatus, Toast.LENGTH_SHORT);

                AndroidLauncher.userConsentStatus = consentStatus;

                // Only UNKNOWN opens the form; a PERSONALIZED or NON_PERSONALIZED status from an
                // earlier choice is kept without asking again.
                if (AndroidLauncher.userConsentStatus == ConsentStatus.UNKNOWN) {
                    loadForm();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                showToast("consent status failed to update !!!" + errorDescription, Toast.LENGTH_LONG);
            }
        });


        // Assigned after the update request is issued; loadForm reads this field when its Runnable
        // runs, so the form gets whatever listener is set by then.
        consentFormListener = new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                // The form is shown only while the activity is not finishing; any error from show
                // is swallowed.
                if (!activity.isFinishing()) {
                    try {
                        consentForm.show();
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onConsentFormOpened() {
                // Consent form was displayed.

            }

            // The status chosen in the form applies to the ad requests from now on.
            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                // Consent form was closed.
                AndroidLauncher.userConsentStatus = consentStatus;
            }

            @Override
            public void onConsentFormError(String errorDescription) {
                showToast("ERROR onConsentFormError..." + errorDescription, Toast.LENGTH_LONG);
            }
        };

    }

    private ConsentFormListener consentFormListener;

    public void loadForm() {

        // The form is built and loaded on the UI thread; if the privacy URL cannot be parsed, no
        // form is built and only a debug toast reports it.
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    URL privacyUrl = null;
                    try {
                        privacyUrl = new URL("http://privacy-policy.example/p/privacy.html");
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        showToast("ERROR geting privacy page url...", Toast.LENGTH_SHORT);
                    }

                    if (privacyUrl != null) {
                        // Both personalized and non-personalized options are offered; the chosen
                        // status arrives in onConsentFormClosed.
                        consentForm = new ConsentForm.Builder(activity, privacyUrl)
                                .withListener(consentFormListener)
                                .withPersonalizedAdsOption()
                                .withNonPersonalizedAdsOption()
                                .build();
                        consentForm.load();
                    }
                }
            });
        } catch (Exception e) {
            showToast("Error! " + e.toString(), Toast.LENGTH_LONG);
        }
    }

    /**
     * Like the toast helpers in the other classes, this shows toasts only when MainActivity.DEBUG
     * is true.
     */
    public void showToast(CharSequence toastMessage, int toastDuration) {
        if (MainActivity.DEBUG) {
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, toastMessage, toastDuration).show();
                    }
                });
            } catch (Exception e) {
            }
        }
    }


}
