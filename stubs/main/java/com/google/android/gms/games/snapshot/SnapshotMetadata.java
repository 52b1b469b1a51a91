/*
 * Stand-in for Google Play Games' SnapshotMetadata: a saved game's name, which can travel in an
 * intent.
 */
package com.google.android.gms.games.snapshot;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Keeps only the unique name, unlike the real SnapshotMetadata, which also holds a description,
 * timestamps and other fields.
 */
public class SnapshotMetadata implements Parcelable {
    private final String uniqueName;

    public SnapshotMetadata(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public SnapshotMetadata freeze() {
        return new SnapshotMetadata(uniqueName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uniqueName);
    }

    public static final Creator<SnapshotMetadata> CREATOR = new Creator<SnapshotMetadata>() {
        @Override
        public SnapshotMetadata createFromParcel(Parcel in) {
            return new SnapshotMetadata(in.readString());
        }

        @Override
        public SnapshotMetadata[] newArray(int size) {
            return new SnapshotMetadata[size];
        }
    };
}
