package com.galvedex.cotodigital.model.checkout;

/**
 * An item of addMultipleItemsToOrder.
 */
public class DtoItemsToOrder {

    /**
     * There are no getters. The fields reach the request only through serialisation, which reads
     * fields directly.
     */
    private String catalogRefId;
    private String productId;
    private String quantity;

    public DtoItemsToOrder(String catalogRefId, String productId, String quantity) {
        this.catalogRefId = catalogRefId;
        this.productId = productId;
        this.quantity = quantity;
    }
}
