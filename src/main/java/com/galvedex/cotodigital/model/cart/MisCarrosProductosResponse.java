package com.galvedex.cotodigital.model.cart;

import com.galvedex.cotodigital.model.BaseResponse;

import java.util.List;

public class MisCarrosProductosResponse extends BaseResponse {

    private MisCarrosProductosResultResponse result;

    public MisCarrosProductosResultResponse getResult() {
        return result;
    }

    public static class MisCarrosProductosResultResponse {

        /**
         * Null when the key is missing; check it before iterating.
         */
        private List<ResultCategoriaProductos> categorias;

        public List<ResultCategoriaProductos> getCategorias() {
            return categorias;
        }
    }
}
