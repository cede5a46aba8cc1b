/*
 * Wraps a reply whose result holds an array of KeyValue entries read from the key "provincias".
 * Callers use getResult().getProvincias() and must check each step for null.
 */
package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.KeyValue;

public class GetProvinciasResponse extends BaseResponse {

    private GetProvinciasResultResponse result;

    public GetProvinciasResultResponse getResult() {
        return result;
    }

    public void setResult(GetProvinciasResultResponse result) {
        this.result = result;
    }

    public class GetProvinciasResultResponse {

        /**
         * A fixed-length array, null rather than empty when the key is missing.
         */
        private KeyValue[] provincias;

        public KeyValue[] getProvincias() {
            return provincias;
        }

        public void setProvincias(KeyValue[] provincias) {
            this.provincias = provincias;
        }

    }
}
