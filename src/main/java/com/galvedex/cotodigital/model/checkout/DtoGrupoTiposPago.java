/*
 * Pairs a grupo with a tipoPago, and lists of these fill idTiposPago in ConfirmPaymentDataRequest.
 * The two-argument constructor sets both values at once, while the empty one leaves them null
 * until the setters are called. Like DtoGrupoServicioEntrega, it extends BaseRequest.
 */
package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseRequest;

import java.io.Serializable;

public class DtoGrupoTiposPago extends BaseRequest implements Serializable {

    private String grupo;
    private String tipoPago;

    public DtoGrupoTiposPago(String grupo, String tipoPago) {
        this.grupo = grupo;
        this.tipoPago = tipoPago;
    }

    public DtoGrupoTiposPago() {
    }

    public String getGrupo() {
        return grupo;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

    public String getTipoPago() {
        return tipoPago;
    }

    public void setTipoPago(String tipoPago) {
        this.tipoPago = tipoPago;
    }
}
