/*
 * Holds a single entry of ProductDescuento.listDescuento: regular and discounted prices, discount
 * and validity texts, an error message, an image reference and a community flag. isValid is its
 * only logic and reports whether both textoDescuento and precioDescuento carry text.
 */
package com.galvedex.cotodigital.model.product;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Serializable because it is nested inside Serializable models.
 */
public class ProductListDescuento implements Serializable {

    private String id;
    private String precioRegular;
    private String precioDescuento;
    private String textoDescuento;
    private String textoVigencia;
    private String mensajeError;
    private String imagenDescuento;
    /**
     * Primitive, so it is false when the JSON omits "esComunidad"; Gson matches the field name,
     * not the isComunidad and setComunidad accessor names.
     */
    private boolean esComunidad;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getPrecioDescuento() {
        return precioDescuento;
    }

    public void setPrecioDescuento(String precioDescuento) {
        this.precioDescuento = precioDescuento;
    }

    public String getPrecioRegular() {
        return precioRegular;
    }

    public void setPrecioRegular(String precioRegular) {
        this.precioRegular = precioRegular;
    }

    public String getTextoDescuento() {
        return textoDescuento;
    }

    public void setTextoDescuento(String textoDescuento) {
        this.textoDescuento = textoDescuento;
    }

    public String getTextoVigencia() {
        return textoVigencia;
    }

    public void setTextoVigencia(String textoVigencia) {
        this.textoVigencia = textoVigencia;
    }

    /**
     * TextUtils.isEmpty is true for null or a zero-length string, so both fields must hold at
     * least one character; e.g. textoDescuento "X" with precioDescuento "" gives false, while a
     * single space in each gives true.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(textoDescuento) && !TextUtils.isEmpty(precioDescuento);
    }

    public boolean isComunidad() {
        return esComunidad;
    }

    public void setComunidad(boolean esComunidad) {
        this.esComunidad = esComunidad;
    }
}
