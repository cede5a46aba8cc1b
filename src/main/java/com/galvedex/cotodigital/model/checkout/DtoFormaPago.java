/*
 * Describes one payment option as five Strings: an id, a description, a type id, an image
 * reference and mostrarNroTarjeta. The class has no logic of its own, only getters and setters.
 */
package com.galvedex.cotodigital.model.checkout;

import java.io.Serializable;

public class DtoFormaPago implements Serializable {
    private String id;
    private String descripcion;
    /**
     * idFormaPagoTipo links to its type by id only; no type object is held here.
     */
    private String idFormaPagoTipo;
    private String imagen;
    /**
     * mostrarNroTarjeta is a String rather than a boolean, so callers test it by comparing text,
     * and an unset value is null.
     */
    private String mostrarNroTarjeta;

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getIdFormaPagoTipo() {
        return idFormaPagoTipo;
    }

    public void setIdFormaPagoTipo(String idFormaPagoTipo) {
        this.idFormaPagoTipo = idFormaPagoTipo;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public String getMostrarNroTarjeta() {
        return mostrarNroTarjeta;
    }

    public void setMostrarNroTarjeta(String mostrarNroTarjeta) {
        this.mostrarNroTarjeta = mostrarNroTarjeta;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
