/*
 * Stand-in for Google Play services' GoogleSignIn: one local player, signed in for the life of
 * the process.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public class GoogleSignIn {
    public static final String EXTRA_ACCOUNT = "com.google.android.gms.auth.account";

    private static GoogleSignInAccount signedInAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedInAccount;
    }

    public static synchronized void setSignedInAccount(GoogleSignInAccount account) {
        signedInAccount = account;
    }
}
