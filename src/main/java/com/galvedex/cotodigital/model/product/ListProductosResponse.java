package com.galvedex.cotodigital.model.product;

import com.galvedex.cotodigital.model.BaseResponse;

import java.util.List;

public class ListProductosResponse extends BaseResponse {

    private ListProductosResultResponse result;

    public ListProductosResultResponse getResult() {
        return result;
    }

    public static class ListProductosResultResponse {

        /**
         * listadoProductos is null when the reply omits it.
         */
        private List<Product> listadoProductos;

        public List<Product> getListadoProductos() {
            return listadoProductos;
        }
    }
}
