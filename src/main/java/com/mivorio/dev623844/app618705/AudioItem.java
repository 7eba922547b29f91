/*
 * Parcelable wrapper around a single URI string, so an audio item can travel in a Bundle or
 * Intent.
 */
package com.mivorio.dev623844.app618705;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio that a pause broadcast reports.
 */
public class AudioItem implements Parcelable {
    final String uri;

    public AudioItem(String uri) {
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only field written; createFromParcel reads it back in the same order, and a null uri
        // comes back as null.
        dest.writeString(uri);
    }

    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel source) {
            return new AudioItem(source.readString());
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}
