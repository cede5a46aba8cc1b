package com.galvedex.cotodigital.model.checkout;

public class DtoTarjetasBancos {

    private String descripcion;

    public String getDescripcion() {
        return descripcion;
    }
}
