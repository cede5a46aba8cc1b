/*
 * Wraps a response whose result reports, through the single esApta flag, whether the card was
 * judged suitable.
 */
package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseResponse;

import java.io.Serializable;

public class GetTarjetaValidaAll extends BaseResponse {

    private GetTarjetaValidaAllResultResponse result;

    public GetTarjetaValidaAllResultResponse getResult() {
        return result;
    }

    public void setResult(GetTarjetaValidaAllResultResponse result) {
        this.result = result;
    }

    public class GetTarjetaValidaAllResultResponse implements Serializable {

        /**
         * This is a primitive boolean, so it stays false when never set, and that cannot be told
         * apart from an explicit false.
         */
        private boolean esApta;

        public boolean getEsApta() {
            return esApta;
        }

        public void setEsApta(boolean esApta) {
            this.esApta = esApta;
        }
    }

}
