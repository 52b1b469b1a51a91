/*
 * Stand-in for Google Play Games' SnapshotMetadataChange: the description a commit sets.
 */
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
    private final String description;

    private SnapshotMetadataChange(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public static class Builder {
        private String description;

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange(description);
        }
    }
}
