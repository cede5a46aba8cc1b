/*
 * Models a named group of MediaFilter entries with its own image URL, as mapped from JSON by Gson.
 * Only the name and image URL are read back when rebuilding from a Parcel, through the constructor
 * and writeToParcel pair. As a BaseContentMedia it returns the group image URL for any level.
 */
package com.galvedex.cotodigital.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MediaGroup extends BaseContentMedia implements Parcelable {
    @SerializedName("Name")
    private String name;
    @SerializedName("ImageURL")
    private String imageURL;
    @SerializedName("Filters")
    private ArrayList<MediaFilter> filters;

    /**
     * Reads name then image URL, the same order writeToParcel uses; the two must change together.
     */
    protected MediaGroup(Parcel in) {
        name = in.readString();
        imageURL = in.readString();
    }

    public static final Creator<MediaGroup> CREATOR = new Creator<MediaGroup>() {
        @Override
        public MediaGroup createFromParcel(Parcel in) {
            return new MediaGroup(in);
        }

        @Override
        public MediaGroup[] newArray(int size) {
            return new MediaGroup[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public ArrayList<MediaFilter> getFilters() {
        return filters;
    }

    public void setFilters(ArrayList<MediaFilter> filters) {
        this.filters = filters;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(imageURL);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getImageUrl(Integer level) {
        return getImageURL();
    }
}
