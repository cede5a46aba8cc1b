package com.galvedex.cotodigital.model.cart;

import com.galvedex.cotodigital.model.product.Product;

import java.util.List;

public class ResultCategoriaProductos {

    private String categoria;
    /**
     * Null when "productos" is absent.
     */
    private List<Product> productos;

    public String getCategoria() {
        return categoria;
    }

    public List<Product> getProductos() {
        return productos;
    }
}
