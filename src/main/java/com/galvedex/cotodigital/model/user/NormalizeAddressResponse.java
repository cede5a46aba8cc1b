package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseResponse;

import java.io.Serializable;

/**
 * Address normalisation; only the candidate address type is used, shown as "calle numero".
 */
public class NormalizeAddressResponse extends BaseResponse {

    /**
     * Serializable, so it can be put in an Intent or Bundle extra.
     */
    public static class NormalizeAddressResultAddressResponse implements Serializable {

        private String calle;
        private String numero;

        public String getNumero() {
            return numero;
        }

        @Override
        public String toString() {
            // A null part prints as "null": calle "Mitre" with numero null gives "Mitre null".
            return calle + " " + numero;
        }
    }
}
