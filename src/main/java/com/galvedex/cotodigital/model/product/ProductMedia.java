package com.galvedex.cotodigital.model.product;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An item of the product media carousel: an image or video name and the URL to show.
 */
public class ProductMedia implements Parcelable {

    private String name;
    private String url;

    /**
     * Builds carousel entries on the client. The Parcel constructor restores them.
     */
    public ProductMedia(String name, String url) {
        this.name = name;
        this.url = url;
    }

    /**
     * Reads name, then url, the order writeToParcel writes them. Swapping one side alone swaps the
     * two values.
     */
    protected ProductMedia(Parcel in) {
        name = in.readString();
        url = in.readString();
    }

    public static final Creator<ProductMedia> CREATOR = new Creator<ProductMedia>() {
        @Override
        public ProductMedia createFromParcel(Parcel in) {
            return new ProductMedia(in);
        }

        @Override
        public ProductMedia[] newArray(int size) {
            return new ProductMedia[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor.
        dest.writeString(name);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }
}
