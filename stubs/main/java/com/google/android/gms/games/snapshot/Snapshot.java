/*
 * Stand-in for Google Play Games' Snapshot: an open saved game.
 */
package com.google.android.gms.games.snapshot;

public class Snapshot {
    private final SnapshotMetadata metadata;
    private final SnapshotContents contents;

    public Snapshot(SnapshotMetadata metadata, byte[] data) {
        this.metadata = metadata;
        this.contents = new SnapshotContents(data);
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }
}
