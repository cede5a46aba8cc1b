package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.product.Product;

import java.util.List;

/**
 * Outcome of one delivery group of a confirmed purchase; deliveryState "APROBADA" means it was
 * paid.
 */
public class DtoDeliveryInfo {

    /**
     * Every field has only a getter, so the values come solely from the deserialised reply.
     */
    private String shippingGroupId;
    private String deliveryState;
    private String deliveryAddress;
    private String deliveryDateTime;
    private String deliveryCode;
    private String errorMsg;
    private String creditCardInfo;
    private boolean pickup;
    private TipoGrupo tipoGrupo;
    /**
     * products is null when the reply omits it. deliveryState is compared as text, so any value
     * other than "APROBADA" counts as not paid.
     */
    private List<Product> products;

    public String getShippingGroupId() {
        return shippingGroupId;
    }

    public String getDeliveryState() {
        return deliveryState;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getDeliveryDateTime() {
        return deliveryDateTime;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getCreditCardInfo() {
        return creditCardInfo;
    }

    public boolean isPickup() {
        return pickup;
    }

    public TipoGrupo getTipoGrupo() {
        return tipoGrupo;
    }

    public List<Product> getProducts() {
        return products;
    }
}
