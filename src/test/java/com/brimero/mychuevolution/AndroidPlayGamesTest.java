/*
 * Robolectric tests of AndroidLauncher's Play Games side: sign-in through the result screen, error
 * dialogs, cloud saves and leaderboards. setUp clears the signed-in account and resets coins,
 * gems, the first titan flag and saveGameFound, so each test starts signed out with known values.
 * signedInLauncher completes sign-in by returning the sign-in screen's own intent as a RESULT_OK
 * result. Failures are checked through latestDialogMessage, which reads the message text of the
 * most recent AlertDialog.
 */
package com.brimero.mychuevolution;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.brimero.mychuevolution.managers.PrefManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AndroidPlayGamesTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        GoogleSignIn.setSignedInAccount(null);
        MainActivity.saveGameFound = false;
        PrefManager.setCoins(800);
        PrefManager.setGems(1);
        PrefManager.titansDiscovered[0] = false;
    }

    private static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // android.R.id.message is the TextView that holds the dialog's message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Resume finds no player, falls back to the sign-in screen and hands its answer back.
     */
    private static AndroidLauncher signedInLauncher() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        ShadowActivity.IntentForResult signIn = shadowOf(launcher).getNextStartedActivityForResult();
        // The request intent is passed back as the result data.
        shadowOf(launcher).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        return launcher;
    }

    @Test
    public void resumeFallsBackToTheSignInScreenWhoseResultSignsIn() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        assertFalse(launcher.isSignedIn());
        ShadowActivity.IntentForResult signIn = shadowOf(launcher).getNextStartedActivityForResult();
        // The launcher starts its sign-in screen with request code 9001; receiveResult routes the
        // answer back to it.
        assertEquals(9001, signIn.requestCode);

        shadowOf(launcher).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        assertTrue(launcher.isSignedIn());

        // Signed in, the next resume signs in silently and shows no screen.
        launcher.signOutFromGooglePlayGame();
        assertFalse(launcher.isSignedIn());
        launcher.signInGooglePlayGame();
        signIn = shadowOf(launcher).getNextStartedActivityForResult();
        shadowOf(launcher).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        // A fresh launcher resumes with an account already signed in, so it signs in without
        // opening the screen; the null start below proves that.
        AndroidLauncher next = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        assertNull(shadowOf(next).getNextStartedActivityForResult());
        assertTrue(next.isSignedIn());
    }

    @Test
    public void cancelledSignInShowsTheErrorAndOfflineSignInSaysSo() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        ShadowActivity.IntentForResult signIn = shadowOf(launcher).getNextStartedActivityForResult();
        // A cancel with no data is reported with the generic sign-in error, not the no-network
        // one.
        shadowOf(launcher).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertFalse(launcher.isSignedIn());
        assertEquals(context.getString(R.string.signin_other_error), latestDialogMessage());

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launcher.signInGooglePlayGame();
        // Offline, sign-in stops at the network check and says so.
        assertEquals(context.getString(R.string.no_internet_conection), latestDialogMessage());
    }

    @Test
    public void cloudSaveIsWrittenReadBackAndRestored() {
        AndroidLauncher launcher = signedInLauncher();
        PrefManager.setCoins(1234);
        PrefManager.setGems(56);
        // One pet at evolution 9 and the first titan discovered should come back as a maximum
        // evolution of 9 and a titan count of 1.
        PrefManager.petsCountByEvolution[9] = 1;
        PrefManager.titansDiscovered[0] = true;
        launcher.saveGameProgressToCloud();

        // Zeroed so the restore below has to bring the saved values back.
        PrefManager.setCoins(0);
        PrefManager.setGems(0);
        launcher.laodGameProgressFromCloud();
        assertTrue(MainActivity.saveGameFound);
        // Coins are a double, so the comparison uses a delta of 0.
        assertEquals(1234, launcher.getSavedGamesCoins(), 0);
        assertEquals(56, launcher.getSavedGamesGems());
        assertEquals(9, launcher.getSavedGamesMaxPetEvolution());
        assertEquals(1, launcher.getSavedGamesTitanCount());

        launcher.restorePrefsFromSavedGames();
        assertEquals(1234, PrefManager.getCoins(), 0);
        assertEquals(56, PrefManager.getGems());
    }

    @Test
    public void badSnapshotDataIsIgnored() throws Exception {
        AndroidLauncher launcher = signedInLauncher();
        // Unparseable text is written where the load finds this player's snapshot, so the load
        // meets bad JSON.
        File save = new File(context.getFilesDir(), "snapshots/Player/snapshotTemp");
        save.getParentFile().mkdirs();
        Files.write(save.toPath(), "{not json".getBytes());
        launcher.laodGameProgressFromCloud();
        assertFalse(MainActivity.saveGameFound);
        // After the failed parse, the saved-game getters report their defaults.
        assertEquals(0, launcher.getSavedGamesGems());
    }

    @Test
    public void cloudSaveNeedsTheNetworkAndASignedInPlayer() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // setup left the sign-in screen unanswered, so the player is not signed in.
        launcher.saveGameProgressToCloud();
        assertEquals(context.getString(R.string.not_signed_in), latestDialogMessage());

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launcher.laodGameProgressFromCloud();
        // The player is still signed out, yet the no-internet message shows, so the load checks
        // the network before sign-in.
        assertEquals(context.getString(R.string.no_internet_conection), latestDialogMessage());
    }

    @Test
    public void scoresReachTheLeaderboardsAndTheirScreenOpens() {
        AndroidLauncher launcher = signedInLauncher();
        launcher.submitScoreTapCount(42);
        launcher.submitScoredMergesCount(7);
        launcher.submitScoreCoffeeUsed(3);
        // Sent after 42 and lower, so the stored 42 shows a lower score does not replace a higher
        // one.
        launcher.submitScoreTapCount(40);
        // Leaderboard scores are stored in preferences named after the player.
        android.content.SharedPreferences scores = context.getSharedPreferences("leaderboards_Player", Context.MODE_PRIVATE);
        assertEquals(42, scores.getLong(context.getString(R.string.leaderboard_tapcount), 0));
        assertEquals(7, scores.getLong(context.getString(R.string.leaderboard_mergecount), 0));
        assertEquals(3, scores.getLong(context.getString(R.string.leaderboard_coffee_used), 0));

        launcher.showLeaderboards();
        ShadowActivity.IntentForResult screen = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", screen.intent.getAction());

        launcher.signOutFromGooglePlayGame();
        launcher.showLeaderboards();
        assertEquals(context.getString(R.string.not_signed_in), latestDialogMessage());
        launcher.submitScoreGemsSpent(5);
        // After sign-out, the submission is not recorded.
        assertEquals(0, scores.getLong(context.getString(R.string.leaderboard_gems_spent), 0));
    }
}
