/*
 * Stand-in for Google Play Games' LeaderboardsClient: keeps each leaderboard's best score per
 * player in the app's preferences and answers with intents for the leaderboard screens.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

    private final SharedPreferences scores;

    LeaderboardsClient(Context context, GoogleSignInAccount account) {
        scores = context.getSharedPreferences("leaderboards_" + account.getDisplayName(), Context.MODE_PRIVATE);
    }

    public void submitScore(String leaderboardId, long score) {
        // Keeps only a higher score, unlike Play Games, where a leaderboard can rank lower scores
        // as better.
        if (score > scores.getLong(leaderboardId, Long.MIN_VALUE))
            scores.edit().putLong(leaderboardId, score).apply();
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Task.forResult(new Intent(ACTION_SHOW_LEADERBOARDS).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Task.forResult(new Intent(ACTION_SHOW_LEADERBOARDS));
    }
}
