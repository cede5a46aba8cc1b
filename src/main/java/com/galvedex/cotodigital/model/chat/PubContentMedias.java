/*
 * Models a piece of published content with a name, remarks, an image link, media groups, resources
 * and a numeric media type, mapped from JSON by Gson. getImageUrl picks the image source from the
 * media type: a resource at the given level, the first resource, or the plain image link. It holds
 * a current media level that starts at 0 and changes only through its setter.
 */
package com.galvedex.cotodigital.model.chat;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PubContentMedias extends BaseContentMedia {

    @SerializedName("Name")
    private String name;

    @SerializedName("Remarks")
    private String remarks;

    @SerializedName("ImageLink")
    private String imageLink;

    @SerializedName("Groups")
    private ArrayList<MediaGroup> groups;

    @SerializedName("PubContentMediaType")
    private Integer pubContentMediaType;

    @SerializedName("Resources")
    private ArrayList<MediaResource> resources;

    /**
     * Not read by any method here; it starts at 0 and is set only through setCurrentMediaLevel.
     */
    private Integer currentMediaLevel = 0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public ArrayList<MediaGroup> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<MediaGroup> groups) {
        this.groups = groups;
    }

    public Integer getCurrentMediaLevel() {
        return currentMediaLevel;
    }

    public void setCurrentMediaLevel(Integer currentMediaLevel) {
        this.currentMediaLevel = currentMediaLevel;
    }

    public Integer getPubContentMediaType() {
        return pubContentMediaType;
    }

    public void setPubContentMediaType(Integer pubContentMediaType) {
        this.pubContentMediaType = pubContentMediaType;
    }

    public ArrayList<MediaResource> getResources() {
        return resources;
    }

    public void setResources(ArrayList<MediaResource> resources) {
        this.resources = resources;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public String getImageUrl(Integer level) {
        // Type 2 indexes resources by level, e.g. level 1 returns the second resource's link path;
        // type 1 always takes the first resource; any other type returns imageLink. A null type
        // throws NullPointerException at equals, and a level outside the resource list throws
        // IndexOutOfBoundsException.
        if(getPubContentMediaType().equals(2)){
            return getResources().get(level).getImageUrl(0);
        }else if(getPubContentMediaType().equals(1)){
            return getResources().get(0).getImageUrl(0);
        }
        return getImageLink();
    }
}
