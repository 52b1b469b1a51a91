/*
 * Stand-in for Google Play Games' SnapshotMetadataChange. Saved games here keep only their data, so
 * the description is not stored.
 */
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
    public static class Builder {
        public Builder setDescription(String description) {
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange();
        }
    }
}
