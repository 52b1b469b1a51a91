/*
 * Stand-in for Google Play Games' SnapshotsClient: each player's saved games are files in the
 * app's storage. With one device there is never a conflict.
 */
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

public class SnapshotsClient {
    public static final int STATUS_SNAPSHOT_NOT_FOUND = 26570;
    public static final int STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE = 26572;

    private final File folder;

    SnapshotsClient(Context context, GoogleSignInAccount account) {
        folder = new File(new File(context.getFilesDir(), "snapshots"), account.getDisplayName());
    }

    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound) {
        File file = new File(folder, name);
        if (!file.exists() && !createIfNotFound)
            return Task.forException(new ApiException(new Status(STATUS_SNAPSHOT_NOT_FOUND, "Snapshot not found")));
        try {
            byte[] data = file.exists() ? Files.readAllBytes(file.toPath()) : new byte[0];
            return Task.forResult(new DataOrConflict<>(new Snapshot(new SnapshotMetadata(name), data)));
        } catch (IOException e) {
            return Task.forException(new ApiException(new Status(STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE, e.toString())));
        }
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        String name = snapshot.getMetadata().getUniqueName();
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(snapshot.getSnapshotContents().readFully());
        } catch (IOException e) {
            return Task.forException(new ApiException(new Status(STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE, e.toString())));
        }
        return Task.forResult(new SnapshotMetadata(name));
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        return Task.forResult(null);
    }

    /**
     * Keeps the given snapshot's data as the save and hands it back open.
     */
    public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
        return Task.forResult(new DataOrConflict<>(snapshot));
    }

    public static class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        /**
         * Null when the open ended in a conflict.
         */
        public T getData() {
            return data;
        }

        /**
         * With one device, an open never ends in a conflict.
         */
        public boolean isConflict() {
            return false;
        }

        public SnapshotConflict getConflict() {
            return null;
        }
    }

    /**
     * Two versions of one save: the server's and the one written meanwhile elsewhere.
     */
    public abstract static class SnapshotConflict {
        public abstract String getConflictId();

        public abstract Snapshot getSnapshot();
    }
}
