/*
 * Extends a category with its list of songs, both for Gson and for parcelling. The songs are
 * written after all base fields and read back after the base constructor has consumed those
 * fields.
 */
package com.zenmerel.ttm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

public class SongCategoryWithSongs extends SongCategory {

    @Expose
    private List<Song> canciones = null;

    public SongCategoryWithSongs() {
        super();
    }

    /**
     * Leaves every inherited field unset and stores only the given song list.
     */
    public SongCategoryWithSongs(List<Song> canciones) {
        this.canciones = canciones;
    }

    public List<Song> getCanciones() {
        return canciones;
    }

    public void setCanciones(List<Song> canciones) {
        this.canciones = canciones;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written last. Read back with Song.CREATOR, and a null list round-trips as null.
        dest.writeTypedList(canciones);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected SongCategoryWithSongs(Parcel in) {
        super(in);
        canciones = in.createTypedArrayList(Song.CREATOR);
    }

    public static final Parcelable.Creator<SongCategoryWithSongs> CREATOR = new Parcelable.Creator<SongCategoryWithSongs>() {
        @Override
        public SongCategoryWithSongs createFromParcel(Parcel in) {
            return new SongCategoryWithSongs(in);
        }

        @Override
        public SongCategoryWithSongs[] newArray(int size) {
            return new SongCategoryWithSongs[size];
        }
    };
}
