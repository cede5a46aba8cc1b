/*
 * Holds the response to setting an address: the BaseResponse fields plus a result carrying the
 * sucursal string returned for it.
 */
package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseResponse;

public class SetDomicilioResponse extends BaseResponse {

    private SetDomicilioResultResponse result;

    public SetDomicilioResultResponse getResult() {
        return result;
    }

    public void setResult(SetDomicilioResultResponse result) {
        this.result = result;
    }

    /**
     * Non-static inner class; sucursal stays null until set.
     */
    public class SetDomicilioResultResponse {

        private String sucursal;

        public String getSucursal() {
            return sucursal;
        }

        public void setSucursal(String sucursal) {
            this.sucursal = sucursal;
        }
    }
}
