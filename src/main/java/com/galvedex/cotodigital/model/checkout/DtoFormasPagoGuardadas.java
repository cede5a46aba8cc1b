package com.galvedex.cotodigital.model.checkout;

/**
 * Only descripcion is mapped. Other keys in the reply are ignored on deserialisation.
 */
public class DtoFormasPagoGuardadas {

    private String descripcion;

    public String getDescripcion() {
        return descripcion;
    }
}
