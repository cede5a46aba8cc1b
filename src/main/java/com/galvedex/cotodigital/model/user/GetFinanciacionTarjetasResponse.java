package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseResponse;

import java.util.List;

public class GetFinanciacionTarjetasResponse extends BaseResponse {

    private GetFinanciacionTarjetasResultResponse result;

    public GetFinanciacionTarjetasResultResponse getResult() {
        return result;
    }

    public static class GetFinanciacionTarjetasResultResponse {

        /**
         * There is no default, so the list may be null.
         */
        private List<FinanciacionTarjeta> listadoFinanciacionTarjetas;

        public List<FinanciacionTarjeta> getListadoFinanciacionTarjetas() {
            return listadoFinanciacionTarjetas;
        }
    }

    /**
     * A card is keyed by codigo, not by id as banks are, so lookups must use getCodigo.
     */
    public static class FinanciacionTarjeta {

        private String codigo;
        private String descripcion;
        private String icono;

        public String getCodigo() {
            return codigo;
        }

        public String getDescripcion() {
            return descripcion;
        }

        public String getIcono() {
            return icono;
        }
    }
}
