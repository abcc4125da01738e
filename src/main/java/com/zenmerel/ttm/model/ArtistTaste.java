package com.zenmerel.ttm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The songs of one artist, as returned by the "artist" call.
 */
public class ArtistTaste {

    @SerializedName("audios")
    @Expose
    private ArrayList<Song> audios;

    public ArrayList<Song> getAudios() {
        return audios;
    }
}
