/*
 * Holds one discount offer's texts, prices and image reference, plus a list of
 * ProductListDescuento entries. Every value is a plain field that Gson or the setters fill, and
 * prices are kept as Strings exactly as received.
 */
package com.galvedex.cotodigital.model.product;

import java.io.Serializable;
import java.util.List;

public class ProductDescuento implements Serializable {

    private String comentarios;
    private String textoDescuento;
    private String textoLlevando;
    private String textoPrecioRegular;

    /**
     * Boxed Boolean, so it is null when the JSON omits "llevandoVarios"; using it directly in an
     * if condition would then throw NullPointerException.
     */
    private Boolean llevandoVarios;
    /**
     * precioRegular and precioDescuento are text, not numbers, so any comparison or arithmetic on
     * them needs parsing by the caller.
     */
    private String precioRegular;
    private String precioDescuento;
    private String imagenDescuento;

    /**
     * Each entry can be checked with ProductListDescuento.isValid before display.
     */
    private List<ProductListDescuento> listDescuento;

    public String getComentarios() {
        return comentarios;
    }

    public void setComentarios(String comentarios) {
        this.comentarios = comentarios;
    }

    public String getTextoLlevando() {
        return textoLlevando;
    }

    public void setTextoLlevando(String textoLlevando) {
        this.textoLlevando = textoLlevando;
    }

    public String getTextoPrecioRegular() {
        return textoPrecioRegular;
    }

    public void setTextoPrecioRegular(String textoPrecioRegular) {
        this.textoPrecioRegular = textoPrecioRegular;
    }

    /**
     * Returns the stored list itself, or null when no "listDescuento" key came in; changes made to
     * the returned list show up in this object.
     */
    public List<ProductListDescuento> getListDescuento() {
        return listDescuento;
    }

    public void setListDescuento(List<ProductListDescuento> listDescuento) {
        this.listDescuento = listDescuento;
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

    public String getPrecioDescuento() {
        return precioDescuento;
    }

    public void setPrecioDescuento(String precioDescuento) {
        this.precioDescuento = precioDescuento;
    }

    public String getImagenDescuento() {
        return imagenDescuento;
    }

    public void setImagenDescuento(String imagenDescuento) {
        this.imagenDescuento = imagenDescuento;
    }

    public Boolean getLlevandoVarios() {
        return llevandoVarios;
    }

    public void setLlevandoVarios(Boolean llevandoVarios) {
        this.llevandoVarios = llevandoVarios;
    }
}
