package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.product.ProductDescuento;

import java.util.List;

/**
 * An article of the cart detail (articulosPorPlanCuota / getDetalleCarrito "articulos").
 */
public class DtoDetCarrito {

    private String id;
    private String descarticulo;
    /**
     * cantidad and preciounitario are kept as the strings the reply sends. Parse them before doing
     * arithmetic.
     */
    private String cantidad;
    private String preciounitario;
    private String foto;
    /**
     * descuento is null when the reply omits it. Its element type adds nothing to
     * ProductDescuento.
     */
    private List<DtoDescuento> descuento;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescarticulo() {
        return descarticulo;
    }

    public void setDescarticulo(String descarticulo) {
        this.descarticulo = descarticulo;
    }

    public String getCantidad() {
        return cantidad;
    }

    public void setCantidad(String cantidad) {
        this.cantidad = cantidad;
    }

    public String getPreciounitario() {
        return preciounitario;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public List<DtoDescuento> getDescuento() {
        return descuento;
    }

    /**
     * The same discount the product endpoints send (textoDescuento, textoLlevando,
     * imagenDescuento...).
     */
    public static class DtoDescuento extends ProductDescuento {
    }
}
