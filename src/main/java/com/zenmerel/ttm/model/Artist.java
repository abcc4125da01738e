/*
 * Gson model of an artist, filled from server JSON by the @SerializedName keys and exposed through
 * read-only getters. It is also Parcelable so it can travel in an Intent extra. writeToParcel and
 * the Parcel constructor move the seven strings in one fixed order, and CREATOR rebuilds an Artist
 * through that constructor. Any key missing from the JSON leaves its field null, as the test built
 * from an id-only object shows.
 */
package com.zenmerel.ttm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Artist shown in the outstanding artists section and passed to ArtistFavoritesActivity as the
 * Parcelable extra "artist". The social links are null when the artist has none.
 */
public class Artist implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("avatarPath")
    @Expose
    private String avatarPath;
    @SerializedName("youtube")
    @Expose
    private String youtube;
    @SerializedName("facebook")
    @Expose
    private String facebook;
    @SerializedName("twitter")
    @Expose
    private String twitter;
    @SerializedName("instagram")
    @Expose
    private String instagram;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public String getYoutube() {
        return youtube;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getInstagram() {
        return instagram;
    }

    /**
     * Must read in the same order writeToParcel writes.
     */
    protected Artist(Parcel in) {
        // readString returns null where writeString wrote null, so a missing social link is still
        // null after the trip.
        id = in.readString();
        name = in.readString();
        avatarPath = in.readString();
        youtube = in.readString();
        facebook = in.readString();
        twitter = in.readString();
        instagram = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read in the constructor at the same position, or
        // every later field shifts by one.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(avatarPath);
        dest.writeString(youtube);
        dest.writeString(facebook);
        dest.writeString(twitter);
        dest.writeString(instagram);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public static final Parcelable.Creator<Artist> CREATOR = new Parcelable.Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel in) {
            return new Artist(in);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };
}
