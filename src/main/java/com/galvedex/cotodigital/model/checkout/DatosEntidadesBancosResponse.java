/*
 * Wraps a list of DtoFormasPagoGuardadas entries, reached through
 * getResult().getTarjetasEntidadesBancos(), inside a BaseResponse. The list field carries @Expose.
 * Gson only consults that annotation when it is built with excludeFieldsWithoutExposeAnnotation;
 * otherwise every field is serialized as usual.
 */
package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseResponse;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class DatosEntidadesBancosResponse extends BaseResponse {

    private DatosEntidadesBancosResultResponse result;

    public DatosEntidadesBancosResultResponse getResult() {
        return result;
    }

    public void setResult(DatosEntidadesBancosResultResponse result) {
        this.result = result;
    }

    public class DatosEntidadesBancosResultResponse  implements Serializable {

        @Expose
        private List<DtoFormasPagoGuardadas> tarjetasEntidadesBancos;

        public List<DtoFormasPagoGuardadas> getTarjetasEntidadesBancos() {
            return tarjetasEntidadesBancos;
        }

        public void setTarjetasEntidadesBancos(List<DtoFormasPagoGuardadas> tarjetasEntidadesBancos) {
            this.tarjetasEntidadesBancos = tarjetasEntidadesBancos;
        }
    }
}
