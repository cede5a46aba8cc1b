/*
 * Wraps a reply whose result holds an array of KeyValue entries read from the key "localidades".
 * Callers use getResult().getLocalidades() and must handle null at either step.
 */
package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.KeyValue;

public class GetLocalidadesResponse extends BaseResponse {

    private GetLocalidadesResultResponse result;

    public GetLocalidadesResultResponse getResult() {
        return result;
    }

    public void setResult(GetLocalidadesResultResponse result) {
        this.result = result;
    }

    public class GetLocalidadesResultResponse {

        /**
         * A plain array, so its length is fixed once read and it is null, not empty, when the key
         * is missing.
         */
        private KeyValue[] localidades;

        public KeyValue[] getLocalidades() {
            return localidades;
        }

        public void setLocalidades(KeyValue[] localidades) {
            this.localidades = localidades;
        }

    }
}
