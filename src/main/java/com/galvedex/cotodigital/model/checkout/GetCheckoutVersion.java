package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseResponse;

public class GetCheckoutVersion extends BaseResponse {

    /**
     * result is null when the reply lacks it. Check it before calling getVersion.
     */
    private GetCheckoutVersionResultResponse result;

    public GetCheckoutVersionResultResponse getResult() {
        return result;
    }

    public static class GetCheckoutVersionResultResponse {

        /**
         * The version is text. Compare it as a string unless it is parsed first.
         */
        private String version;

        public String getVersion() {
            return version;
        }
    }
}
