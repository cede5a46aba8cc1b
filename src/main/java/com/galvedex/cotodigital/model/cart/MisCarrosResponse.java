package com.galvedex.cotodigital.model.cart;

import com.galvedex.cotodigital.model.BaseResponse;

import java.util.List;

public class MisCarrosResponse extends BaseResponse {

    private MisCarrosResultResponse result;

    public MisCarrosResultResponse getResult() {
        return result;
    }

    public static class MisCarrosResultResponse {

        /**
         * Null when the key is missing; check it before iterating.
         */
        private List<DtoCarroLista> carrosGuardados;

        public List<DtoCarroLista> getCarrosGuardados() {
            return carrosGuardados;
        }
    }
}
