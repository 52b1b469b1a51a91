/*
 * Stand-in for Google Play Games services: the clients work on the device (the game's server is
 * not rebuilt).
 */
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Games {
    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient(activity, account);
    }

    public static SnapshotsClient getSnapshotsClient(Activity activity, GoogleSignInAccount account) {
        return new SnapshotsClient(activity, account);
    }
}
