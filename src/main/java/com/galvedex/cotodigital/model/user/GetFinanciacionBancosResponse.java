package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseResponse;

import java.util.List;

/**
 * Banks that offer financing, each with an id, a description and an icon.
 */
public class GetFinanciacionBancosResponse extends BaseResponse {

    private GetFinanciacionBancosResultResponse result;

    public GetFinanciacionBancosResultResponse getResult() {
        return result;
    }

    public static class GetFinanciacionBancosResultResponse {

        /**
         * There is no default, so the list may be null.
         */
        private List<FinanciacionBanco> listadoFinanciacionBancos;

        public List<FinanciacionBanco> getListadoFinanciacionBancos() {
            return listadoFinanciacionBancos;
        }
    }

    /**
     * Banks are keyed by id, while financing cards are keyed by codigo.
     */
    public static class FinanciacionBanco {

        private String id;
        private String descripcion;
        private String icono;

        public String getId() {
            return id;
        }

        public String getDescripcion() {
            return descripcion;
        }

        public String getIcono() {
            return icono;
        }
    }
}
