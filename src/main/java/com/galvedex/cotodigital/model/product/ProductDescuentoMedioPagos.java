/*
 * Carries one entry of Product.descuentoMedioPagos as decoded from JSON: an id, two amount fields,
 * an error code and message, a comment and an image reference. All seven fields are Strings with
 * plain accessors, so numeric values such as cantidadCuotas and precioCuota need parsing by
 * whoever uses them.
 */
package com.galvedex.cotodigital.model.product;

import java.io.Serializable;

public class ProductDescuentoMedioPagos implements Serializable {

    private String id;
    private String cantidadCuotas;
    private String precioCuota;
    /**
     * Both error fields sit beside the value fields on each entry; nothing here checks them, so
     * callers decide what to do with an entry that has an error.
     */
    private String codigoError;
    private String mensajeError;
    private String comentarios;
    private String imagenDescuento;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCantidadCuotas() {
        return cantidadCuotas;
    }

    public void setCantidadCuotas(String cantidadCuotas) {
        this.cantidadCuotas = cantidadCuotas;
    }

    public String getCodigoError() {
        return codigoError;
    }

    public void setCodigoError(String codigoError) {
        this.codigoError = codigoError;
    }

    public String getComentarios() {
        return comentarios;
    }

    public void setComentarios(String comentarios) {
        this.comentarios = comentarios;
    }

    public String getImagenDescuento() {
        return imagenDescuento;
    }

    public void setImagenDescuento(String imagenDescuento) {
        this.imagenDescuento = imagenDescuento;
    }

    public String getMensajeError() {
        return mensajeError;
    }

    public void setMensajeError(String mensajeError) {
        this.mensajeError = mensajeError;
    }

    public String getPrecioCuota() {
        return precioCuota;
    }

    public void setPrecioCuota(String precioCuota) {
        this.precioCuota = precioCuota;
    }
}
