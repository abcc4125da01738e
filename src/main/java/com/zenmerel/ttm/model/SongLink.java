/*
 * Describes one external link for a song: the link address, a platform name and a platform icon
 * path. Gson maps each from its JSON key, and all three are parcelled as strings in the order they
 * are read back.
 */
package com.zenmerel.ttm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SongLink implements Parcelable {

    @SerializedName("link")
    @Expose
    private String linkUrl;

    @SerializedName("nombre")
    @Expose
    private String platformName;

    @SerializedName("imagePath")
    @Expose
    private String platformIconPath;

    /**
     * The only public constructor takes all three values. With no no-argument constructor, Gson
     * creates instances without running this constructor.
     */
    public SongLink(String linkUrl, String platformName, String platformIconPath) {
        this.linkUrl = linkUrl;
        this.platformName = platformName;
        this.platformIconPath = platformIconPath;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformIconPath() {
        return platformIconPath;
    }

    public void setPlatformIconPath(String platformIconPath) {
        this.platformIconPath = platformIconPath;
    }


    /**
     * Lets Song rebuild its songLinks list through createTypedArrayList.
     */
    public static final Creator<SongLink> CREATOR = new Creator<SongLink>() {
        @Override
        public SongLink createFromParcel(Parcel in) {
            return new SongLink(in);
        }

        @Override
        public SongLink[] newArray(int size) {
            return new SongLink[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(linkUrl);
        dest.writeString(platformName);
        dest.writeString(platformIconPath);
    }

    /**
     * Reads the strings in writeToParcel's order, so swapping any two lines would exchange the
     * stored values.
     */
    protected SongLink(Parcel in) {
        linkUrl = in.readString();
        platformName = in.readString();
        platformIconPath = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }


}
