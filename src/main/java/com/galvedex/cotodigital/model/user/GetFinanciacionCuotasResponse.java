/*
 * Wraps an instalment financing reply and models its nested JSON as chained inner classes. A
 * caller walks getResult().getFinanciacionCuotas().getFinanciacionConsultaCuotas() to get one
 * FinanciacionConsultaCuota per option. Each option pairs a Cuota, holding a count and a price,
 * with cft, tea and the financed and base prices. Each level can be null when the reply omits it,
 * so the chain must be checked step by step before reaching the list.
 */
package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseResponse;

import java.util.List;

public class GetFinanciacionCuotasResponse extends BaseResponse {

    private GetFinanciacionCuotasResultResponse result;

    public GetFinanciacionCuotasResultResponse getResult() {
        return result;
    }

    public void setResult(GetFinanciacionCuotasResultResponse result) {
        this.result = result;
    }

    public class GetFinanciacionCuotasResultResponse {

        private FinanciacionConsulta financiacionCuotas;

        public FinanciacionConsulta getFinanciacionCuotas() {
            return financiacionCuotas;
        }

        public void setFinanciacionCuotas(FinanciacionConsulta financiacionCuotas) {
            this.financiacionCuotas = financiacionCuotas;
        }

    }

    public class FinanciacionConsulta {
        /**
         * Holds one entry per offered option, kept in the order the reply's JSON array lists them.
         */
        List<FinanciacionConsultaCuota> financiacionConsultaCuotas;

        public List<FinanciacionConsultaCuota> getFinanciacionConsultaCuotas() {
            return financiacionConsultaCuotas;
        }

        public void setFinanciacionConsultaCuotas(List<FinanciacionConsultaCuota> financiacionConsultaCuotas) {
            this.financiacionConsultaCuotas = financiacionConsultaCuotas;
        }
    }

    /**
     * All amounts and rates are kept as Strings exactly as received, so any arithmetic, sorting or
     * comparison needs the caller to parse them first. A failed parse is the caller's to handle.
     */
    public class FinanciacionConsultaCuota {
        Cuota cuota;
        String cft;
        String tea;
        String precioFinanciado;
        String precioBase;

        public String getCft() {
            return cft;
        }

        public void setCft(String cft) {
            this.cft = cft;
        }

        public String getTea() {
            return tea;
        }

        public void setTea(String tea) {
            this.tea = tea;
        }

        public String getPrecioFinanciado() {
            return precioFinanciado;
        }

        public void setPrecioFinanciado(String precioFinanciado) {
            this.precioFinanciado = precioFinanciado;
        }

        public String getPrecioBase() {
            return precioBase;
        }

        public void setPrecioBase(String precioBase) {
            this.precioBase = precioBase;
        }

        public Cuota getCuota() {
            return cuota;
        }

        public void setCuota(Cuota cuota) {
            this.cuota = cuota;
        }
    }

    /**
     * Both values are Strings. For example, a cantidad of "3" must be parsed to an int before it
     * can be used as a count.
     */
    public class Cuota {
        String cantidad;
        String precio;

        public String getCantidad() {
            return cantidad;
        }

        public void setCantidad(String cantidad) {
            this.cantidad = cantidad;
        }

        public String getPrecio() {
            return precio;
        }

        public void setPrecio(String precio) {
            this.precio = precio;
        }
    }
}
