package com.galvedex.cotodigital.model.product;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the product lookup by EAN; it has no resultError envelope.
 */
public class ProductInfoResponse {

    /**
     * The reply key is capitalised. Without this name Gson would look for "productInfo" and leave
     * the field null.
     */
    @SerializedName("ProductInfo")
    private ProductInfo productInfo;

    public ProductInfo getProductInfo() {
        return productInfo;
    }
}
