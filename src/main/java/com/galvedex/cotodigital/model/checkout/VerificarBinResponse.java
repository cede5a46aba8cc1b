/*
 * Response wrapper whose result carries a single Boolean flag, verificaBin.
 */
package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseResponse;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class VerificarBinResponse extends BaseResponse{

    private VerificarBinResultResponse result;

    public VerificarBinResultResponse getResult() {
        return result;
    }

    public void setResult(VerificarBinResultResponse result) {
        this.result = result;
    }

    public class VerificarBinResultResponse implements Serializable{

        @Expose
        private Boolean verificaBin;

        public Boolean getVerificaBin() {
            return verificaBin;
        }

        public void setVerificaBin(Boolean verificaBin) {
            this.verificaBin = verificaBin;
        }
    }
}
