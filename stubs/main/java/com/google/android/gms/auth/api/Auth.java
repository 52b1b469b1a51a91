/*
 * Stand-in for Google Play services' Auth: reads the result that the sign-in screen hands back.
 */
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public class Auth {
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {
        /**
         * Succeeds on an intent that carries the account, which is then the signed-in player;
         * with no data (the screen was cancelled) it fails with status 12501 and no message.
         */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            String player = data == null ? null : data.getStringExtra(GoogleSignIn.EXTRA_ACCOUNT);
            if (player == null) return new GoogleSignInResult(null, new Status(12501, null));
            GoogleSignInAccount account = new GoogleSignInAccount(player);
            GoogleSignIn.setSignedInAccount(account);
            return new GoogleSignInResult(account, new Status(0, "Signed in"));
        }
    }
}
