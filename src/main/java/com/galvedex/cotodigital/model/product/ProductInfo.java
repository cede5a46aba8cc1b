/*
 * Maps a JSON object with capitalized keys "ProductId", "ProductEans" and "Name" onto three String
 * fields through @SerializedName; unlike the other models here it does not implement Serializable,
 * so it cannot be written with Java serialization.
 */
package com.galvedex.cotodigital.model.product;

import com.google.gson.annotations.SerializedName;

public class ProductInfo {

    @SerializedName("ProductId")
    private String productId;
    @SerializedName("ProductEans")
    private String productEans;
    @SerializedName("Name")
    private String name;


    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductEans() {
        return productEans;
    }

    public void setProductEans(String productEans) {
        this.productEans = productEans;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
