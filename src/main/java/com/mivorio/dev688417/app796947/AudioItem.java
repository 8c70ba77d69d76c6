package com.mivorio.dev688417.app796947;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An item of audio, as the playback service hands it on in its broadcasts.
 */
public final class AudioItem implements Parcelable {
    /**
     * No fields are written, so every item read back is a new empty one.
     */
    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(final Parcel in) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(final int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        // 0: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
    }
}
