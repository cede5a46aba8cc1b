package com.galvedex.cotodigital.helper.TelemetryAzure;

/**
 * One telemetry entry for a change of a product's quantity in the cart.
 */
public class TelemetryAzure {

    private String date;
    private String productCategory;
    private String productId;
    /**
     * A Double, so fractional quantities fit; null leaves the value unset.
     */
    private Double units;
    private String userName;
    private String userId;

    public void setDate(String date) {
        this.date = date;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setUnits(Double units) {
        this.units = units;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
