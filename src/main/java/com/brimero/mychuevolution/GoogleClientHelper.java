/*
 * Wraps Google sign-in and Play Games services for one Activity: signing in silently or through
 * the sign-in screen, submitting and showing leaderboard scores, and saving or loading a single
 * cloud save through the Saved Games snapshot API. The Activity forwards its lifecycle and
 * onActivityResult calls here. A successful sign-in builds the leaderboard and snapshot clients
 * and starts one load, and a disconnect clears them. Every snapshot open goes through
 * SnapshotCoordinator, which waits for the previous open of the same name to close, and each open
 * ends in a commit, a discard or a conflict resolution. SaveGame converts the save data to and
 * from bytes.
 */
package com.brimero.mychuevolution;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.brimero.mychuevolution.managers.PrefManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.Calendar;

public class GoogleClientHelper {
  private static final String TAG = "## Google client ##";

  // Request codes for the UIs that we show with startActivityForResult:
  private static final int RC_SIGN_IN = 9001;
  private static final int RC_LIST_SAVED_GAMES = 9002;
  private static final int RC_SELECT_SNAPSHOT = 9003;
  private static final int RC_SAVE_SNAPSHOT = 9004;
  private static final int RC_LEADERBOARD_UI = 9004;
  private static final int RC_LOAD_SNAPSHOT = 9005;

  private static final int RC_REQUEST_DRIVE_AND_CONTINUE_FILE_CREATION = 9006;


  // Client used to sign in with Google APIs
  private GoogleSignInClient mGoogleSignInClient = null;

  // Clients used to interact with Google APIs
  private LeaderboardsClient mLeaderboardsClient = null;
  private SnapshotsClient mSnapshotsClient = null;

  /**
   * Dismissed and cleared by onStop; null when no loading dialog is held.
   */
  ProgressDialog mLoadingDialog = null;

  private Activity activity;

  /**
   * Static, so every instance shares it, and the constructor clears it. While it is true, onResume
   * skips the silent sign-in, so a user whose interactive sign-in failed is not sent back into it
   * on each resume.
   */
  private static boolean signInFailure;
  /**
   * Set when onConnected starts a load and cleared by onDisconnected. Reconnecting without a
   * disconnect in between therefore does not reload the save and overwrite progress in memory.
   */
  private boolean snapshotLoaded = false;

  private SaveGame mSaveGame;
  /**
   * Name of the one snapshot that every save, load and conflict resolution opens;
   * waitForClosedAndOpen reads it when each open starts.
   */
  private String currentSaveName = "snapshotTemp";

  public GoogleClientHelper(Activity activity){
    this.activity = activity;

    signInFailure=false;

    // Games sign-in plus the Drive app-folder scope, which Saved Games needs for its snapshot
    // storage.
    mGoogleSignInClient = GoogleSignIn.getClient(activity,
      new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
          .requestScopes(Drive.SCOPE_APPFOLDER)
          .build());

    mSaveGame = new SaveGame(activity);
  }


  /**
   * Must be called from the Activity's onActivityResult for every result. Only the sign-in and
   * load-snapshot codes are acted on, and other codes are ignored. resolveSnapshotConflict also
   * calls it directly with RC_LOAD_SNAPSHOT and an intent it builds itself.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    if (requestCode == RC_SIGN_IN) {
      // The result can be null when nothing can be read from the intent; then nothing happens and
      // signInFailure keeps its value.
      GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);

      // The signed in account is stored in the result.
      if (result != null) {
        if (result.isSuccess()) {
          // Sign-in succeeded, proceed
          GoogleSignInAccount signedInAccount = result.getSignInAccount();
          onConnected(signedInAccount);
          signInFailure=false;
        } else {
          // Sign-in failed, check that the error is useful.
          String msg = result.getStatus().getStatusMessage();
          // An empty status message is replaced by a generic localized error, so the dialog always
          // has text.
          if (msg == null || msg.isEmpty()) {
            msg = activity.getString(R.string.signin_other_error);
          }
          // Stops onResume from retrying silent sign-in until a later sign-in succeeds or a new
          // helper is created.
          signInFailure=true;

          simpleDialog(msg);
        }
      }
    } else if (requestCode == RC_LOAD_SNAPSHOT) {
      Log.d(TAG, "Loading a snapshot resultCode = "+resultCode);

      // resolveSnapshotConflict re-enters here with this code after a
      // successful resolution.
      if(resultCode == Activity.RESULT_OK){
        // Results without the snapshotmeta extra are ignored.
        if(intent != null && intent.hasExtra("snapshotmeta")) {
          String conflictId = intent.getStringExtra("conflictId");
          // Defaults to MAX_SNAPSHOT_RESOLVE_RETRIES, which is 50, when the extra is absent. The
          // value is only passed on to resolveSnapshotConflict, which logs it.
          int retryCount = intent.getIntExtra("retrycount", MAX_SNAPSHOT_RESOLVE_RETRIES);
          SnapshotMetadata snapshotMetadata =intent.getParcelableExtra("snapshotmeta");

        // The intent built by resolveSnapshotConflict carries snapshotmeta but no conflictId, so
        // after a resolution this branch reloads the save through loadFromSnapshot. An intent that
        // also carries conflictId starts another resolution instead.
        if (null == conflictId) {
            loadFromSnapshot();
          } else {
            Log.d(TAG, "resolving " + snapshotMetadata);
            resolveSnapshotConflict(requestCode, conflictId, retryCount);
          }
        }
      }
    }
  }

  /**
   * Silent sign-in runs only when the Play Games preference is on and no interactive sign-in has
   * failed; if it fails, it falls back to the sign-in screen.
   */
  public void onResume(){
    showToast("onResumeAfter....", Toast.LENGTH_SHORT);
    if(!signInFailure && PrefManager.googlePlayGames) signInSilently();
  }

  /**
   * Dismisses any loading dialog so that it is not left attached to the stopped Activity.
   */
  public void onStop(){
    if (mLoadingDialog != null) {
      mLoadingDialog.dismiss();
      mLoadingDialog = null;
    }
  }

  /**
   * Clears the clients and raises the disconnect flag without signing the account out.
   */
  public void onDestroy(){
    onDisconnected();
  }

  /** Start a sign in activity.  The result is handled in onActivityResult, which the
   *  Activity has to forward to this helper.
   */
  public void startSignInIntent() {
    // Without a network the user gets a dialog. When an account is already cached, nothing is
    // shown and onActivityResult is never reached.
    if(AndroidUtils.getInst().isNetworkAvailable(activity)) {
      if (!isSignedIn()) {
        showToast("startSignInIntent....", Toast.LENGTH_SHORT);
        Intent intent = mGoogleSignInClient.getSignInIntent();
        activity.startActivityForResult(intent, RC_SIGN_IN);
      }
    }
    else {
      simpleDialog(activity.getString(R.string.no_internet_conection));
    }
  }

  /** Sign out from the Google sign-in client, if the network is available and the user is signed in.
   */
  public void signOut() {
    if(AndroidUtils.getInst().isNetworkAvailable(activity)) {
      showToast("Sign Out!", Toast.LENGTH_SHORT);

      // The network check comes first, so when offline nothing happens at all, not even this
      // message.
      if (!isSignedIn()) {
        showToast("signOut() called, but was not signed in!", Toast.LENGTH_SHORT);
        return;
      }

      mGoogleSignInClient.signOut().addOnCompleteListener(activity,
          new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
              boolean successful = task.isSuccessful();
              showToast("signOut(): " + (successful ? "success" : "failed"), Toast.LENGTH_SHORT);

              // Runs whether the sign-out succeeded or not, so the local clients are cleared in
              // both cases.
              onDisconnected();
            }
          });
    }
  }

  /**
   * Returns whether the user is signed in.
   * @return true if the user is signed in.
   */
  public boolean isSignedIn() {
    // Reads the cached last account, so it needs no network and can return true before onConnected
    // has built the clients in this session.
    return (GoogleSignIn.getLastSignedInAccount(activity) != null);
  }

  /**
   * The checks run in order: signed in, network, then client. mLeaderboardsClient is set only by
   * onConnected, so a cached account from an earlier session still gets the error dialog until a
   * sign-in completes here. The outcome of submitScore is not observed.
   */
  public void submitScoreToLeaderboard(String leaderboardId, long score){

    if(!isSignedIn()){
      simpleDialog(activity.getString(R.string.not_signed_in));
      return;
    }
    if(!AndroidUtils.getInst().isNetworkAvailable(activity)) {
      simpleDialog(activity.getString(R.string.no_internet_conection));
      return;
    }
    if(mLeaderboardsClient == null) {
      simpleDialog(activity.getString(R.string.signin_other_error));
      return;
    }
    try {
      mLeaderboardsClient.submitScore(leaderboardId, score);
    }
    catch (Exception e) {}
  }

  /**
   * Builds a fresh leaderboard client from the last signed-in account instead of using
   * mLeaderboardsClient, so it works before onConnected runs. The work is posted to the UI thread
   * so callers on other threads can use it, and a failed intent request is not reported.
   */
  public void showLeaderboard(final String leaderboard) {
    try {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (isSignedIn()) {
            Games.getLeaderboardsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                .getLeaderboardIntent(leaderboard)
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                  @Override
                  public void onSuccess(Intent intent) {
                    activity.startActivityForResult(intent, RC_LEADERBOARD_UI);
                  }
                });
          } else {
            makeSimpleDialog(activity, activity.getString(R.string.not_signed_in)).show();
          }
        }
      });
    }
    catch (Exception e) {
      showToast("showLeaderboard failed! " + e.toString(), Toast.LENGTH_SHORT);
    }
  }

  /**
   * Same flow as showLeaderboard, but it opens the list of all leaderboards.
   */
  public void showAllLeaderboards() {
    try {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (isSignedIn()) {
            Games.getLeaderboardsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                .getAllLeaderboardsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                  @Override
                  public void onSuccess(Intent intent) {
                    activity.startActivityForResult(intent, RC_LEADERBOARD_UI);
                  }
                });
          } else {
            makeSimpleDialog(activity, activity.getString(R.string.not_signed_in)).show();
          }
        }
      });
    }
    catch (Exception e) {
      showToast("showLeaderboard failed! " + e.toString(), Toast.LENGTH_SHORT);
    }
  }

  // Called when we successfully sign in
  private void onConnected(GoogleSignInAccount googleSignInAccount) {
    Log.d(TAG, "onConnect(): connected to Google APIs");

    // Both clients are bound to this account. saveSnapshot, loadFromSnapshot and
    // submitScoreToLeaderboard treat a null client as not signed in.
    mLeaderboardsClient = Games.getLeaderboardsClient(activity, googleSignInAccount);

    mSnapshotsClient = Games.getSnapshotsClient(activity, googleSignInAccount);

    // load the snapshot once per sign-in
    if(!snapshotLoaded) {
      snapshotLoaded = true;

      loadFromSnapshot();
    }

    MainActivity.onConectToGoogleService = true;
  }

  // Called when we are disconnected from the Google APIs
  private void onDisconnected() {
    showToast("onDisconnect!", Toast.LENGTH_SHORT);

    mLeaderboardsClient = null;
    mSnapshotsClient = null;
    // The next sign-in, maybe with another account, loads that account's save.
    snapshotLoaded = false;

    // A static flag on MainActivity; this class sets it but never clears it.
    MainActivity.onDisconectFromGoogleService = true;
  }

  // Tries a silent sign-in and falls back to the sign-in intent on failure
  private void signInSilently() {
    // When offline, only a debug toast is shown and no sign-in screen follows.
    if(AndroidUtils.getInst().isNetworkAvailable(activity)) {
      showToast("signInSilently()", Toast.LENGTH_SHORT);

      mGoogleSignInClient.silentSignIn().addOnCompleteListener(activity,
          new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(Task<GoogleSignInAccount> task) {
              if (task.isSuccessful()) {
                showToast("signInSilently(): success", Toast.LENGTH_SHORT);
                // onConnected starts the single load for this sign-in if none has run yet.
                onConnected(task.getResult());
              } else {
                showToast("signInSilently(): failure", Toast.LENGTH_SHORT);
                // Clears stale clients before falling back to the interactive sign-in, which
                // itself does nothing when a cached account exists.
                onDisconnected();
                startSignInIntent();
              }
            }
          });
    }
    else {
      showToast("Internet is not available!", Toast.LENGTH_LONG);
    }

  }


  /**
   * Opens the save after any earlier open of it has closed, resolves conflicts until plain data
   * comes back, then writes the current SaveGame bytes and commits them. Result toasts appear only
   * in debug builds; failures while opening are shown by handleException.
   */
  void saveSnapshot() {
    if (AndroidUtils.getInst().isNetworkAvailable(activity)) {
      if (mSnapshotsClient != null) {
        try {
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              waitForClosedAndOpen().addOnCompleteListener(new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
                @Override
                public void onComplete(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
                  // Opening failures are already reported by waitForClosedAndOpen
                  if (!task.isSuccessful()) {
                    return;
                  }
                  SnapshotsClient.DataOrConflict<Snapshot> result = task.getResult();
                  Snapshot snapshot = result.getData();

                  // The data is null when the open ended in a conflict. The conflict is resolved
                  // with the server's version, and the resolved snapshot comes back here to be
                  // written.
                  if (snapshot == null) {
                    // Passing this same listener makes the resolved result re-enter onComplete.
                    // Each further conflict therefore repeats the resolve step until data arrives
                    // or the task fails.
                    SnapshotCoordinator.getInstance().resolveConflict(mSnapshotsClient, result.getConflict().getConflictId(),
                        result.getConflict().getSnapshot()).addOnCompleteListener(this);
                    return;
                  }

                  Log.d(TAG, "Writing data to snapshot: " + snapshot.getMetadata().getUniqueName());
                  writeSnapshot(snapshot).addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
                    @Override
                    public void onComplete(Task<SnapshotMetadata> task) {
                      if (task.isSuccessful()) {
                        log("Snapshot saved!");
                        showToast("Snapshot saved!", Toast.LENGTH_SHORT);
                      } else {
                        showToast("Snapshot save ERROR!", Toast.LENGTH_SHORT);
                      }
                    }
                  });
                }
              });
            }
          });
        }
        catch (Exception e) {
          showToast("saveSnapshot failed! " + e.toString(), Toast.LENGTH_LONG);
        }
      } else {
        simpleDialog(activity.getString(R.string.not_signed_in));
      }
    }
    else {
      simpleDialog(activity.getString(R.string.no_internet_conection));
    }
  }

  /**
   * Mirrors saveSnapshot but reads instead of writing. The opened snapshot's bytes go to SaveGame,
   * and the snapshot is discarded rather than committed, so the cloud copy is left unchanged. Only
   * successes are listened for; waitForClosedAndOpen reports failures to open.
   */
  void loadFromSnapshot() {
    if (AndroidUtils.getInst().isNetworkAvailable(activity)) {
      if (mSnapshotsClient != null) {
        try {
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              waitForClosedAndOpen().addOnSuccessListener(
                  new OnSuccessListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
                    @Override
                    public void onSuccess(SnapshotsClient.DataOrConflict<Snapshot> result) {

                      if (result == null) return;
                      // A conflict is resolved with the server's version, which is then read
                      // here like an opened snapshot.
                      if (result.isConflict()) {
                        SnapshotCoordinator.getInstance().resolveConflict(mSnapshotsClient, result.getConflict().getConflictId(),
                            result.getConflict().getSnapshot()).addOnSuccessListener(this);
                        return;
                      }

                      try {
                        Snapshot snapshot;
                        try {
                          snapshot = result.getData();
                        }
                        catch (IllegalStateException e) {
                          Log.e(TAG, "Error while reading snapshot contents: " + e.getMessage());
                          snapshot = null;
                        }
                        if (snapshot != null) {
                          // Extract the raw data from the snapshot.
                          byte[] snapshotData = snapshot.getSnapshotContents().readFully();
                          mSaveGame.readFromSnapshot(snapshotData);

                          // Discarding closes the read-only open without writing, which lets the
                          // coordinator's next wait on this name complete.
                          SnapshotCoordinator.getInstance()
                              .discardAndClose(mSnapshotsClient, snapshot)
                              .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                  handleException(e, "There was a problem discarding the snapshot!");
                                }
                              });
                        }
                      }
                      catch (IOException e) {
                        Log.e(TAG, "Error while reading snapshot contents: " + e.getMessage());
                        // The open is released here too, so later opens do not wait for it.
                        SnapshotCoordinator.getInstance().discardAndClose(mSnapshotsClient, result.getData());
                      }
                    }
                  });
            }
          });
        }
        catch (Exception e) {
          showToast("loadFromSnapshot failed! " + e.toString(), Toast.LENGTH_LONG);
        }
      } else {
        simpleDialog(activity.getString(R.string.not_signed_in));
      }
    }
    else {
      simpleDialog(activity.getString(R.string.no_internet_conection));
    }
  }

  /**
   * These getters only read the values mSaveGame holds; they start no load and make no network or
   * sign-in check.
   */
  int getMaxPetEvolution(){
    return mSaveGame.getMaxEvolution();
  }

  public int getSavedGamesGems(){
    return mSaveGame.getSavedGamesGems();
  }

  public double getSavedGamesCoins(){
    return mSaveGame.getSavedGamesCoins();
  }

  int getSavedGamesTitanCount(){
    return mSaveGame.getSavedGamesTitanCount();
  }

  void restorePrefsFromSavedGames() {
    mSaveGame.restorePrefsFromSavedGames();
  }

  /** Handles an exception thrown by a Task. Extracts the Google API status code from the
   * exception, shows it in a dialog and toasts known snapshot errors.
   */
  private void handleException(Exception exception, String details) {
    // Stays 0 for exceptions that are not an ApiException, and 0 matches none of the snapshot
    // branches below.
    int status = 0;

    if (exception instanceof ApiException) {
      ApiException apiException = (ApiException) exception;
      status = apiException.getStatusCode();
    }

    String errorString = activity.getString(R.string.status_exception_error,
        details,
        status, exception);

    // The dialog is skipped while the Activity is finishing. The status toasts below are shown
    // either way and, unlike showToast, are not limited to debug builds.
    if (!activity.isFinishing()) {
      // create the base dialog
      AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity)
          .setMessage(errorString)
          .setNeutralButton(android.R.string.ok, null);
      // show it
      alertDialogBuilder.show();
    }

    // Only these three status codes get an extra log line and toast; any other code appears only
    // in the dialog.
    if (status == 26570) {
      log("Error: Snapshot not found");
      Toast.makeText(activity, "Error: Snapshot not found", Toast.LENGTH_SHORT).show();
    }
    else if (status == 26572) {
      log("Error: Snapshot contents unavailable");
      Toast.makeText(activity, "Error: Snapshot contents unavailable", Toast.LENGTH_SHORT).show();
    }
    else if (status == 26575) {
      log("Error: Snapshot folder unavailable");
      Toast.makeText(activity, "Error: Snapshot folder unavailable.",
          Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Chains two steps for the current save name: wait until SnapshotCoordinator reports that the
   * previous open of that name has closed, then open it, creating it if it is missing.
   * continueWithTask runs after the wait whether it succeeded or failed, so the open is attempted
   * even after a failed wait, which is reported only through handleException. The returned task
   * yields either the snapshot data or a conflict.
   */
  private Task<SnapshotsClient.DataOrConflict<Snapshot>> waitForClosedAndOpen() {
    // Read once here, so the open uses the name that was current when the call started.
    String filename = currentSaveName;
    return SnapshotCoordinator.getInstance().
        waitForClosed(filename).addOnFailureListener(new OnFailureListener() {
          @Override
          public void onFailure(Exception e) {
            handleException(e, "There was a problem waiting for the file to close!");
          }
        }).continueWithTask(new Continuation<Result, Task<SnapshotsClient.DataOrConflict<Snapshot>>>() {
          @Override
          public Task<SnapshotsClient.DataOrConflict<Snapshot>> then(Task<Result> task) throws Exception {
            return SnapshotCoordinator.getInstance().open(mSnapshotsClient, filename, true /* createIfNotFound */)
                .addOnFailureListener(new OnFailureListener() {
                  @Override
                  public void onFailure(Exception e) {
                    handleException(e, activity.getString(R.string.error_opening_filename));
                  }
                });
          }
        });

  }

  /**
   * Replaces the snapshot's contents with the full serialized save, stamps the description with
   * the current time and commits. The commit also closes the snapshot, so callers must not use it
   * afterwards.
   */
  Task<SnapshotMetadata> writeSnapshot(Snapshot snapshot) {
    // Set modified data
    byte[] data = mSaveGame.saveToSnapshot();
    snapshot.getSnapshotContents().writeBytes(data);

    // Create the change operation
    SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
        .setDescription("Modified data at: " + Calendar.getInstance().getTime())
        .build();

    // Commit the operation
    return SnapshotCoordinator.getInstance().commitAndClose(mSnapshotsClient, snapshot, metadataChange);
  }

  /**
   * Used only as the default retry count when the result intent has no retrycount extra.
   */
  static final int MAX_SNAPSHOT_RESOLVE_RETRIES = 50;

  /**
   * Reopens the save once it has closed, resolves the given conflict with the freshly opened
   * snapshot's data and, on success, feeds a result intent back through onActivityResult with the
   * original request code. retryCount is only logged. If the open failed, task.getResult throws
   * and the returned task fails.
   */
  private Task<SnapshotsClient.DataOrConflict<Snapshot>> resolveSnapshotConflict(final int requestCode, final String conflictId,
                                                                                 final int retryCount) {

    log("Resolving conflict retry count = " + retryCount + " conflictid = " + conflictId);

    // Wait for the save file to close, then open it again.
    Task<SnapshotsClient.DataOrConflict<Snapshot>> open = waitForClosedAndOpen();

    Task<SnapshotsClient.DataOrConflict<Snapshot>> finish = open.continueWithTask(
        new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, Task<SnapshotsClient.DataOrConflict<Snapshot>>>() {

          @Override
          public Task<SnapshotsClient.DataOrConflict<Snapshot>> then(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception {
            // Resolve the conflict with the freshly opened snapshot.
            return SnapshotCoordinator.getInstance().resolveConflict(mSnapshotsClient, conflictId, task.getResult().getData())
                .addOnCompleteListener(new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
                  @Override
                  public void onComplete(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
                    if (!task.isSuccessful()) {
                      handleException(task.getException(), "There was a problem opening a file for resolving the conflict!");
                    } else {
                      final Snapshot snapshot = task.getResult().getData();
                      Log.d(TAG, "resolved snapshot conflict - snapshot is " + snapshot);
                      if (snapshot != null) {
                        // Only snapshotmeta is added, so onActivityResult finds no conflictId and
                        // reloads the save.
                        Intent snapshotInfo = new Intent("");
                        SnapshotMetadata smd = snapshot.getMetadata();

                        // freeze gives a parcelable copy of the metadata that stays usable after
                        // the snapshot is closed.
                        snapshotInfo.putExtra("snapshotmeta", smd.freeze());
                        onActivityResult(requestCode, Activity.RESULT_OK, snapshotInfo);
                      }
                    }
                  }
                });
          }
        });

    return finish;
  }


  /**
   * Shown only when MainActivity.DEBUG is set. Posting to the UI thread lets task callbacks and
   * other threads call it, and any exception is dropped.
   */
  private void showToast(CharSequence toastMessage, int toastDuration) {
    if (MainActivity.DEBUG) {
      try {
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            Toast.makeText(activity, toastMessage, toastDuration).show();
          }
        });
      } catch (Exception e) {}
    }
  }

  /**
   * Shows nothing while the Activity is finishing, so no dialog is attached to a closing window;
   * if showing fails, it falls back to a debug toast.
   */
  private void simpleDialog(final String message){
    try {
      if (!activity.isFinishing())
        makeSimpleDialog(activity, message).show();
    }
    catch (Exception e) {
      showToast("simpleDialog failed! " + e.toString(), Toast.LENGTH_SHORT);
    }
  }

  /**
   * Returns null when the Activity is finishing, so a caller that calls show directly must first
   * make sure the Activity is not finishing.
   */
  private static Dialog makeSimpleDialog(Activity activity, String text) {
    if (!activity.isFinishing())
      return new AlertDialog.Builder(activity)
          .setTitle("My Chu 2")
          .setMessage(text)
          .setNeutralButton(android.R.string.ok, null).create();
    return null;
  }


  /**
   * Không cho log ra logcat lúc release
   *
   * @param log
   */
  public void log(String log) {
    if (MainActivity.DEBUG) {
      Log.i(TAG, log);
    }
  }


}
