package com.galvedex.cotodigital.model.product;

public class DtoPedido {

    /**
     * id is read-only and set only by deserialisation.
     */
    private String id;

    public String getId() {
        return id;
    }
}
