/*
 * Response wrapper whose result holds two DtoGrillaCuposResult grids, one read from the JSON key
 * resultAlmacen and one from resultCD. Each grid is stored and returned by reference.
 */
package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class HorariosEntregaResponse extends BaseResponse {

    private HorariosEntregaResultResponse result;

    public HorariosEntregaResultResponse getResult() {
        return result;
    }

    public void setResult(HorariosEntregaResultResponse result) {
        this.result = result;
    }

    /**
     * Each grid stays null when its key is absent, so a caller reading one must not assume the
     * other is present.
     */
    public class HorariosEntregaResultResponse {

        @SerializedName("resultAlmacen")
        private DtoGrillaCuposResult resultAlmacen;
        @SerializedName("resultCD")
        private DtoGrillaCuposResult resultCD;

        public DtoGrillaCuposResult getResultAlmacen() {
            return resultAlmacen;
        }

        public void setResultAlmacen(DtoGrillaCuposResult resultAlmacen) {
            this.resultAlmacen = resultAlmacen;
        }

        public DtoGrillaCuposResult getResultCD() {
            return resultCD;
        }

        public void setResultCD(DtoGrillaCuposResult resultCD) {
            this.resultCD = resultCD;
        }
    }
}
