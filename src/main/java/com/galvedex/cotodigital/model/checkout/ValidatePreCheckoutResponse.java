/*
 * Response wrapper whose result object holds a list of strings read from a key also named result.
 * With Gson's default field naming, the list therefore sits at result.result in the JSON.
 */
package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ValidatePreCheckoutResponse extends BaseResponse {

    private ValidatePreCheckoutResultResponse result;

    public ValidatePreCheckoutResultResponse getResult() {
        return result;
    }

    public void setResult(ValidatePreCheckoutResultResponse result) {
        this.result = result;
    }

    public class ValidatePreCheckoutResultResponse {

        /**
         * Exposed through getProdsToRemove and replaced through setProdToRemove. The list is null
         * when the inner key is absent.
         */
        @SerializedName("result")
        private List<String> prodToRemove;

        public List<String> getProdsToRemove() {
            return prodToRemove;
        }

        public void setProdToRemove(List<String> prodToRemove) {
            this.prodToRemove = prodToRemove;
        }
    }
}
