/*
 * Stand-in for Google Play services' GoogleSignInClient: the sign-in screen's intent carries the
 * local player; silent sign-in succeeds only once signed in; sign-out forgets the player.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";
    private static final String LOCAL_PLAYER = "Player";

    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra(GoogleSignIn.EXTRA_ACCOUNT, LOCAL_PLAYER);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account == null) return Task.forException(new ApiException(new Status(4, "Sign in required")));
        return Task.forResult(account);
    }

    public Task<Void> signOut() {
        GoogleSignIn.setSignedInAccount(null);
        return Task.forResult(null);
    }
}
