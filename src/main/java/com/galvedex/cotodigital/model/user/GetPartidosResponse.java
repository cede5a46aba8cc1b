/*
 * Wraps a reply whose result holds an array of KeyValue entries read from the key "partidos".
 * Callers use getResult().getPartidos() and must check each step for null.
 */
package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.KeyValue;

public class GetPartidosResponse extends BaseResponse {

    private GetPartidosResultResponse result;

    public GetPartidosResultResponse getResult() {
        return result;
    }

    public void setResult(GetPartidosResultResponse result) {
        this.result = result;
    }

    public class GetPartidosResultResponse {

        /**
         * A fixed-length array, null rather than empty when the key is missing.
         */
        private KeyValue[] partidos;

        public KeyValue[] getPartidos() {
            return partidos;
        }

        public void setPartidos(KeyValue[] partidos) {
            this.partidos = partidos;
        }

    }
}
