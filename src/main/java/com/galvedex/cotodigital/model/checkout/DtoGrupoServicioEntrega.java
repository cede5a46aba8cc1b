/*
 * Pairs a grupo with the idServicioEntrega chosen for it. Lists of these fill servicioEntregas in
 * ConfirmPaymentDataRequest. It extends BaseRequest, so each element also carries whatever fields
 * that base class holds.
 */
package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseRequest;

import java.io.Serializable;

public class DtoGrupoServicioEntrega extends BaseRequest implements Serializable {

    private String grupo;
    private String idServicioEntrega;

    public DtoGrupoServicioEntrega(String grupo, String idServicioEntrega) {
        this.grupo = grupo;
        this.idServicioEntrega = idServicioEntrega;
    }

    /**
     * The empty constructor leaves both fields null, so both must be filled through setters.
     */
    public DtoGrupoServicioEntrega() {

    }

    public String getGrupo() {
        return grupo;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

    public String getIdServicioEntrega() {
        return idServicioEntrega;
    }

    public void setIdServicioEntrega(String idServicioEntrega) {
        this.idServicioEntrega = idServicioEntrega;
    }
}
