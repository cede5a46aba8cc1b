/*
 * Models one media resource: a nullable mobile-support flag, a link path, tag conditions and an
 * external video path, mapped from JSON by Gson. It is a Parcelable whose constructor and
 * writeToParcel share a fixed field order, with the flag packed into one byte so that null
 * survives a round trip. As a BaseContentMedia its image is the link path.
 */
package com.galvedex.cotodigital.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MediaResource extends BaseContentMedia implements Parcelable {
    @SerializedName("SupportMobile")
    private Boolean supportMobile;
    @SerializedName("LinkPath")
    private String linkPath;
    @SerializedName("TagConditions")
    private String tagConditions;
    @SerializedName("ExternalVideoPath")
    private String externalVideoPath;

    protected MediaResource(Parcel in) {
        // 0 = null, 1 = true, anything else = false
        byte tmpSupportMobile = in.readByte();
        // A written false arrives as 2, which fails the == 1 test and so becomes false.
        supportMobile = tmpSupportMobile == 0 ? null : tmpSupportMobile == 1;
        linkPath = in.readString();
        tagConditions = in.readString();
        externalVideoPath = in.readString();
    }

    public static final Creator<MediaResource> CREATOR = new Creator<MediaResource>() {
        @Override
        public MediaResource createFromParcel(Parcel in) {
            return new MediaResource(in);
        }

        @Override
        public MediaResource[] newArray(int size) {
            return new MediaResource[size];
        }
    };

    public Boolean getSupportMobile() {
        return supportMobile;
    }

    public void setSupportMobile(Boolean supportMobile) {
        this.supportMobile = supportMobile;
    }

    public String getLinkPath() {
        return linkPath;
    }

    public void setLinkPath(String linkPath) {
        this.linkPath = linkPath;
    }

    public String getTagConditions() {
        return tagConditions;
    }

    public void setTagConditions(String tagConditions) {
        this.tagConditions = tagConditions;
    }

    public String getExternalVideoPath() {
        return externalVideoPath;
    }

    public void setExternalVideoPath(String externalVideoPath) {
        this.externalVideoPath = externalVideoPath;
    }

    @Override
    public String getImageUrl(Integer level) {
        return getLinkPath();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the constructor: null writes 0, true 1, false 2, so all three states come back
        // intact; the byte must stay first because the constructor reads it first.
        dest.writeByte((byte) (supportMobile == null ? 0 : supportMobile ? 1 : 2));
        dest.writeString(linkPath);
        dest.writeString(tagConditions);
        dest.writeString(externalVideoPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
