/*
 * Describes stock and cart limits for one product: whether stock is controlled and available, the
 * branch, the maximum allowed, how many units are already in the cart, and three stock figures.
 * Product.hasProductsInCart reads alreadyInCart from here after its own null check.
 */
package com.galvedex.cotodigital.model.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductStock implements Serializable {

    private boolean controlaStock;
    private boolean disponible;
    private String sucursal;
    /**
     * JSON key "maxPermitido" fills this field; as a primitive int it is 0 when the key is absent.
     */
    @SerializedName("maxPermitido")
    private int maximoPermitido;
    private int alreadyInCart;
    /**
     * The three stock figures are floats that Gson can fill with fractional values, but their
     * setters take int, so a value set in code is always a whole number widened to float; e.g.
     * setStockCD(3) stores 3.0f.
     */
    private float stockCD;
    private float stockSuc;
    private float stockUnificado;

    public boolean isControlaStock() {
        return controlaStock;
    }

    public void setControlaStock(boolean controlaStock) {
        this.controlaStock = controlaStock;
    }

    public boolean isDisponible() {
        return disponible;
    }

    public void setDisponible(boolean disponible) {
        this.disponible = disponible;
    }

    public int getMaximoPermitido() {
        return maximoPermitido;
    }

    public void setMaximoPermitido(int maximoPermitido) {
        this.maximoPermitido = maximoPermitido;
    }

    public int getAlreadyInCart() {
        return alreadyInCart;
    }

    public void setAlreadyInCart(int alreadyInCart) {
        this.alreadyInCart = alreadyInCart;
    }

    public boolean hasProductsInCart() {
        return this.alreadyInCart > 0;
    }

    public float getStockCD() {
        return stockCD;
    }

    public void setStockCD(int stockCD) {
        this.stockCD = stockCD;
    }

    public float getStockSuc() {
        return stockSuc;
    }

    public void setStockSuc(int stockSuc) {
        this.stockSuc = stockSuc;
    }

    public float getStockUnificado() {
        return stockUnificado;
    }

    public void setStockUnificado(int stockUnificado) {
        this.stockUnificado = stockUnificado;
    }

    public String getSucursal() {
        return sucursal;
    }

    public void setSucursal(String sucursal) {
        this.sucursal = sucursal;
    }
}
