package com.galvedex.cotodigital.model.cart;

import com.galvedex.cotodigital.model.BaseRequest;

/**
 * Body of agregarQuitarItemCarrito. quantity is the new absolute quantity as text ("1.5"); "0"
 * removes the product.
 */
public class AddOrRemoveCartRequest extends BaseRequest {

    private String productId;
    private String quantity;
    private boolean pesable;
    /**
     * Both pickup fields stay null unless their setters are called; the constructor leaves them
     * unset.
     */
    private String sucPickup;
    private String sucPickupAlmacen;

    public AddOrRemoveCartRequest(String productId, String quantity, boolean pesable) {
        this.productId = productId;
        this.quantity = quantity;
        this.pesable = pesable;
    }

    public void setSucPickup(String sucPickup) {
        this.sucPickup = sucPickup;
    }

    public void setSucPickupAlmacen(String sucPickupAlmacen) {
        this.sucPickupAlmacen = sucPickupAlmacen;
    }
}
