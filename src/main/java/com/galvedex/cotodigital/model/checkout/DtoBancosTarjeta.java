package com.galvedex.cotodigital.model.checkout;

/**
 * A bank offered for a payment form (getBancosTarjeta "listaBancos"); code is the bank's internal
 * code.
 */
public class DtoBancosTarjeta {

    private String id;
    /**
     * code has no setter, so it is filled only by deserialisation.
     */
    private String code;
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
