/*
 * Models one filter option read from JSON by Gson: a name, tag conditions, an option image URL and
 * a list of MediaResource entries. It can be passed between Android components as a Parcelable,
 * where the protected constructor and writeToParcel must stay in step. As a BaseContentMedia its
 * image is the option image URL, whatever level is asked for.
 */
package com.galvedex.cotodigital.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MediaFilter extends BaseContentMedia implements Parcelable {
    @SerializedName("Name")
    private String name;
    @SerializedName("TagConditions")
    private String tagConditions;
    @SerializedName("OptionImageURL")
    private String optionImageURL;
    @SerializedName("Resources")
    private ArrayList<MediaResource> resourceList;

    /**
     * Reads name, tag conditions and option image URL in exactly the order writeToParcel writes
     * them; changing one side without the other shifts every later field to the wrong slot.
     */
    protected MediaFilter(Parcel in) {
        name = in.readString();
        tagConditions = in.readString();
        optionImageURL = in.readString();
    }

    /**
     * Used by the Android framework to rebuild instances from a Parcel; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<MediaFilter> CREATOR = new Creator<MediaFilter>() {
        @Override
        public MediaFilter createFromParcel(Parcel in) {
            return new MediaFilter(in);
        }

        @Override
        public MediaFilter[] newArray(int size) {
            return new MediaFilter[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTagConditions() {
        return tagConditions;
    }

    public void setTagConditions(String tagConditions) {
        this.tagConditions = tagConditions;
    }

    public String getOptionImageURL() {
        return optionImageURL;
    }

    public void setOptionImageURL(String optionImageURL) {
        this.optionImageURL = optionImageURL;
    }

    public ArrayList<MediaResource> getResourceList() {
        return resourceList;
    }

    public void setResourceList(ArrayList<MediaResource> resourceList) {
        this.resourceList = resourceList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(tagConditions);
        dest.writeString(optionImageURL);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getImageUrl(Integer level) {
        return getOptionImageURL();
    }
}
