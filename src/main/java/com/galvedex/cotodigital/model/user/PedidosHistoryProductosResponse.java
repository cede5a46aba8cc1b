/*
 * Models the order-history products response: the inherited BaseResponse fields plus a result that
 * nests products three levels deep. The result holds a total amount and a list of shipping groups.
 * Each shipping group holds a list of categories, and each category holds its Product list, so
 * callers walk from result to groups to categories to products. Every nested class is a non-static
 * inner class, so code outside this class can only build one through an enclosing instance, as in
 * outer.new ResultPedidoShippingGroup().
 */
package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.product.Product;

import java.util.List;

public class PedidosHistoryProductosResponse extends BaseResponse {

    private PedidosHistoryProductosResultResponse result;

    public PedidosHistoryProductosResultResponse getResult() {
        return result;
    }

    public void setResult(PedidosHistoryProductosResultResponse result) {
        this.result = result;
    }


    /**
     * Result payload: the total amount plus the per-shipping-group lists. Getters hand back the
     * stored list itself, so changes made through one holder are seen by all holders.
     */
    public class PedidosHistoryProductosResultResponse {

        List<ResultPedidoShippingGroup> productosPorShippingGroup;
        /**
         * Primitive float, so it reads 0.0 when the payload never set it, rather than null.
         */
        private float montoTotal;

        public List<ResultPedidoShippingGroup> getProductosPorShippingGroup() {
            return productosPorShippingGroup;
        }

        public void setProductosPorShippingGroup(List<ResultPedidoShippingGroup> productosPorShippingGroup) {
            this.productosPorShippingGroup = productosPorShippingGroup;
        }

        public float getMontoTotal() {
            return montoTotal;
        }

        public void setMontoTotal(float montoTotal) {
            this.montoTotal = montoTotal;
        }

    }

    public class ResultPedidoCategoriaProductos {

        private String categoria;
        private List<Product> productos;

        /**
         * Leaves categoria and productos null; callers must set both before reading them.
         */
        public ResultPedidoCategoriaProductos() {

        }

        public ResultPedidoCategoriaProductos(String categoria, List<Product> productos) {
            this.categoria = categoria;
            this.productos = productos;
        }

        public String getCategoria() {
            return categoria;
        }

        public void setCategoria(String categoria) {
            this.categoria = categoria;
        }

        public List<Product> getProductos() {
            return productos;
        }

        public void setProductos(List<Product> productos) {
            this.productos = productos;
        }
    }

    public class ResultPedidoShippingGroup {

        /**
         * Categories of this shipping group, each with its own products; null until set.
         */
        List<ResultPedidoCategoriaProductos> productosPorCategoria;
        private String shippingGroupId;
        /**
         * Boxed Boolean, so it can be null when absent; unboxing it directly in a condition would
         * then throw NullPointerException.
         */
        private Boolean esPickup;
        private String descEstado;

        public String getShippingGroupId() {
            return shippingGroupId;
        }

        public void setShippingGroupId(String shippingGroupId) {
            this.shippingGroupId = shippingGroupId;
        }

        public List<ResultPedidoCategoriaProductos> getProductosPorCategoria() {
            return productosPorCategoria;
        }

        public void setProductosPorCategoria(List<ResultPedidoCategoriaProductos> productosPorCategoria) {
            this.productosPorCategoria = productosPorCategoria;
        }

        public Boolean getEsPickup() {
            return esPickup;
        }

        public void setEsPickup(Boolean esPickup) {
            this.esPickup = esPickup;
        }

        public String getDescEstado() {
            return descEstado;
        }

        public void setDescEstado(String descEstado) {
            this.descEstado = descEstado;
        }

        private String codigoCre;

        public String getCodigoCre() {
            return codigoCre;
        }

        public void setCodigoCre(String codigoCre) {
            this.codigoCre = codigoCre;
        }
    }
}
