/*
 * Stand-in for Google Play Games' SnapshotMetadata: a saved game's name and description, which can
 * travel in an intent.
 */
package com.google.android.gms.games.snapshot;

import android.os.Parcel;
import android.os.Parcelable;

public class SnapshotMetadata implements Parcelable {
    private final String uniqueName;
    private final String description;

    public SnapshotMetadata(String uniqueName, String description) {
        this.uniqueName = uniqueName;
        this.description = description;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public String getDescription() {
        return description;
    }

    public SnapshotMetadata freeze() {
        return new SnapshotMetadata(uniqueName, description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uniqueName);
        dest.writeString(description);
    }

    public static final Creator<SnapshotMetadata> CREATOR = new Creator<SnapshotMetadata>() {
        @Override
        public SnapshotMetadata createFromParcel(Parcel in) {
            return new SnapshotMetadata(in.readString(), in.readString());
        }

        @Override
        public SnapshotMetadata[] newArray(int size) {
            return new SnapshotMetadata[size];
        }
    };
}
