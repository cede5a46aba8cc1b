/*
 * Wraps a response whose result carries the saved cards as a list of DtoTarjetaCredito under
 * tarjetasBancos, alongside whatever fields BaseResponse supplies.
 */
package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GetTarjetasGuardadasResponse extends BaseResponse {

    private GetTarjetasGuardadasResultResponse result;



    public GetTarjetasGuardadasResultResponse getResult() {
        return result;
    }

    public void setResult(GetTarjetasGuardadasResultResponse result) {
        this.result = result;
    }

    /**
     * This non-static inner class is tied to an enclosing response, and its list is returned as
     * stored, so callers share and can change the same list.
     */
    public class GetTarjetasGuardadasResultResponse implements Serializable{

        private List<DtoTarjetaCredito> tarjetasBancos;

        public List<DtoTarjetaCredito> getTarjetasBancos() {
            return tarjetasBancos;
        }

        public void setTarjetasBancos(List<DtoTarjetaCredito> tarjetasBancos) {
            this.tarjetasBancos = tarjetasBancos;
        }
    }

}
