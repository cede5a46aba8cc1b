/*
 * Pairs two text values, entrega and retiro, with no validation or logic.
 */
package com.galvedex.cotodigital.model.product;

public class DtoEntregaRetiro {

    private String entrega;
    private String retiro;

    public String getEntrega() {
        return entrega;
    }

    public void setEntrega(String entrega) {
        this.entrega = entrega;
    }

    public String getRetiro() {
        return retiro;
    }

    public void setRetiro(String retiro) {
        this.retiro = retiro;
    }
}
