/*
 * Groups one main Artist with a list of other artists. The constructor and setters store the given
 * references as they are, so later changes to the passed list show through getOtherArtists.
 */
package com.zenmerel.ttm.model;

import java.util.ArrayList;

public class ArtistMain {

    private Artist mainArtist;
    private ArrayList<Artist> otherArtists;

    public ArtistMain(Artist mainArtist, ArrayList<Artist> otherArtists) {
        this.mainArtist = mainArtist;
        this.otherArtists = otherArtists;
    }

    public Artist getMainArtist() {
        return mainArtist;
    }

    public void setMainArtist(Artist mainArtist) {
        this.mainArtist = mainArtist;
    }

    public ArrayList<Artist> getOtherArtists() {
        return otherArtists;
    }

    public void setOtherArtists(ArrayList<Artist> otherArtists) {
        this.otherArtists = otherArtists;
    }
}
