/*
 * Response wrapper whose result object carries a list of TarjetaFidelizada read from the JSON key
 * tarjetas.
 */
package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TarjetasFidelidadResponse extends BaseResponse {

    private TarjetasFidelidadResultResponse result;

    public TarjetasFidelidadResultResponse getResult() {
        return result;
    }

    public void setResult(TarjetasFidelidadResultResponse result) {
        this.result = result;
    }

    public class TarjetasFidelidadResultResponse implements Serializable {
        /**
         * The Java name tarjetasFidelidad differs from the wire key, so only the annotation binds
         * them. Renaming the field is harmless; changing the annotation value changes which key is
         * read.
         */
        @SerializedName("tarjetas")
        private List<TarjetaFidelizada> tarjetasFidelidad;

        public List<TarjetaFidelizada> getTarjetasFidelidad() {
            return tarjetasFidelidad;
        }

        public void setTarjetasFidelidad(List<TarjetaFidelizada> tarjetasFidelidad) {
            this.tarjetasFidelidad = tarjetasFidelidad;
        }
    }

}
