package com.galvedex.cotodigital.model.product;

import java.io.Serializable;

/**
 * The sale unit; pesable products are sold by weight.
 */
public class ProductUnidad implements Serializable {

    private String description;
    /**
     * A missing key reads as false, so the product is treated as not sold by weight.
     */
    private boolean pesable;

    public String getDescription() {
        return description;
    }

    public boolean isPesable() {
        return pesable;
    }
}
