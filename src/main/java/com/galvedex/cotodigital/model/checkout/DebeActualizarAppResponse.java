/*
 * Carries a nested result holding a Boolean debeActualizar and a url String, both bound to JSON
 * keys of the same names. Callers reach the flag through getResult().getDebeActualizar(). Because
 * the flag is boxed, an absent value stays null, and unboxing it directly in a condition throws
 * NullPointerException.
 */
package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class DebeActualizarAppResponse extends BaseResponse{

    private DebeActualizarAppResultResponse result;

    public DebeActualizarAppResultResponse getResult() {
        return result;
    }

    public void setResult(DebeActualizarAppResultResponse result) {
        this.result = result;
    }

    public class DebeActualizarAppResultResponse {

        @SerializedName("debeActualizar")
        private Boolean debeActualizar;

        @SerializedName("url")
        private String url;

        public Boolean getDebeActualizar() {
            return debeActualizar;
        }

        public void setDebeActualizar(Boolean debeActualizar) {
            this.debeActualizar = debeActualizar;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
