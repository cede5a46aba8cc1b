/*
 * Serializable value describing one group type: a string id, a description, a simplified
 * description and a computed group, plus flags for pick-up and for sale by reservation.
 */
package com.galvedex.cotodigital.model.checkout;

import java.io.Serializable;

public class TipoGrupo implements Serializable {

    private String grupoCalculado;
    private String descripcionSimplificada;
    /**
     * These four fields are public, so other code can assign them directly without going through
     * the setters. When nothing sets them, the two flags stay false and the strings stay null.
     */
    public boolean esPickUp;
    public boolean esVentaPorReserva;
    public String id;
    public String descripcion;


    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * Reads esPickUp; the accessor pair for this flag is isPickUp and setEsPickUp.
     */
    public boolean isPickUp() {
        return esPickUp;
    }

    public void setEsPickUp(boolean esPickUp) {
        this.esPickUp = esPickUp;
    }

    public boolean isEsVentaPorReserva() {
        return esVentaPorReserva;
    }

    public void setEsVentaPorReserva(boolean esVentaPorReserva) {
        this.esVentaPorReserva = esVentaPorReserva;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGrupoCalculado() {
        return grupoCalculado;
    }

    public void setGrupoCalculado(String grupoCalculado) {
        this.grupoCalculado = grupoCalculado;
    }

    public String getDescripcionSimplificada() {
        return descripcionSimplificada;
    }

    public void setDescripcionSimplificada(String descripcionSimplificada) {
        this.descripcionSimplificada = descripcionSimplificada;
    }
}
