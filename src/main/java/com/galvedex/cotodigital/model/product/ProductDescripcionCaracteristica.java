package com.galvedex.cotodigital.model.product;

import java.io.Serializable;

public class ProductDescripcionCaracteristica implements Serializable {

    /**
     * Both fields are read-only and set only by deserialisation.
     */
    private String nombre;
    private String descripcion;

    public String getNombre() {
        return nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }
}
