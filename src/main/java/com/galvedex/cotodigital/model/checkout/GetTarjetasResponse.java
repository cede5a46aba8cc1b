/*
 * Response wrapper whose payload sits in a single result object. That object holds a debit flag,
 * three lists of DtoEntidadPago and an all-cards flag. Its getters and setters only store and
 * return references, with no copying or validation.
 */
package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GetTarjetasResponse extends BaseResponse{

    private GetTarjetasResultResponse result;
    public GetTarjetasResultResponse getResult() {
        return result;
    }
    public void setResult(GetTarjetasResultResponse result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so an instance created in Java code needs an enclosing
     * GetTarjetasResponse. The Boolean fields are boxed and stay null when the payload omits them,
     * so callers must check for null before unboxing.
     */
    public class GetTarjetasResultResponse implements Serializable {

        private Boolean esDebito;
        /**
         * The three lists are handed out as is, so a change a caller makes to a returned list is
         * seen by every other holder of this result.
         */
        private List<DtoEntidadPago> entidadesTarjetaOut;
        private List<DtoEntidadPago> bancosTarjetaOut;
        private List<DtoEntidadPago> productoTarjetaOut;
        private Boolean tieneTodasTarjetas;

        public Boolean getEsDebito() {
            return esDebito;
        }

        public void setEsDebito(Boolean esDebito) {
            this.esDebito = esDebito;
        }

        public List<DtoEntidadPago> getEntidadesTarjetaOut() {
            return entidadesTarjetaOut;
        }

        public void setEntidadesTarjetaOut(List<DtoEntidadPago> entidadesTarjetaOut) {
            this.entidadesTarjetaOut = entidadesTarjetaOut;
        }

        public List<DtoEntidadPago> getBancosTarjetaOut() {
            return bancosTarjetaOut;
        }

        public void setBancosTarjetaOut(List<DtoEntidadPago> bancosTarjetaOut) {
            this.bancosTarjetaOut = bancosTarjetaOut;
        }

        public List<DtoEntidadPago> getProductoTarjetaOut() {
            return productoTarjetaOut;
        }

        public void setProductoTarjetaOut(List<DtoEntidadPago> productoTarjetaOut) {
            this.productoTarjetaOut = productoTarjetaOut;
        }

        public Boolean getTieneTodasTarjetas() {
            return tieneTodasTarjetas;
        }

        public void setTieneTodasTarjetas(Boolean tieneTodasTarjetas) {
            this.tieneTodasTarjetas = tieneTodasTarjetas;
        }
    }
}
