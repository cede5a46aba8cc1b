package com.galvedex.cotodigital.model.product;

import java.io.Serializable;
import java.util.List;

/**
 * A product's prices as display text; listImagenOferta holds the offer badges (tipo
 * "imagenOferta1", "imagenOferta2"...).
 */
public class ProductPrice implements Serializable {

    /**
     * Prices are display text, not numbers. Parse them before comparing or doing arithmetic.
     */
    private String valorPrecioLista;
    private String valorPrecio;
    private String textoValorPrecio;
    private String precioSinImp;
    /**
     * listImagenOferta is null when the reply omits it.
     */
    private List<ImagenOferta> listImagenOferta;

    public String getValorPrecioLista() {
        return valorPrecioLista;
    }

    /**
     * valorPrecioLista is the only field with a setter, so the client may overwrite it after
     * loading.
     */
    public void setValorPrecioLista(String valorPrecioLista) {
        this.valorPrecioLista = valorPrecioLista;
    }

    public String getValorPrecio() {
        return valorPrecio;
    }

    public String getTextoValorPrecio() {
        return textoValorPrecio;
    }

    public String getPrecioSinImp() {
        return precioSinImp;
    }

    public List<ImagenOferta> getListImagenOferta() {
        return listImagenOferta;
    }

    /**
     * Must stay Serializable because the list of it sits in a Serializable class.
     */
    public static class ImagenOferta implements Serializable {

        private String tipo;
        private String imagen;

        public String getTipo() {
            return tipo;
        }

        public String getImagen() {
            return imagen;
        }
    }
}
