/*
 * Response whose result holds a DatosPedidosOut wrapper around a list of DtoDatosPedidosOut, so
 * callers reach the list through getResult().getDatosPedidosOut() and must allow for null at
 * either step.
 */
package com.galvedex.cotodigital.model.product;

import com.galvedex.cotodigital.model.BaseResponse;

import java.util.List;

public class ResultDatosPedidos extends BaseResponse {

    public class DatosPedidosOut {

        List<DtoDatosPedidosOut> datosPedidosOut;

        public List<DtoDatosPedidosOut> getDatosPedidosOut() {
            return datosPedidosOut;
        }

        public void setDatosPedidosOut(List<DtoDatosPedidosOut> datosPedidosOut) {
            this.datosPedidosOut = datosPedidosOut;
        }
    }

    private DatosPedidosOut result;

    public DatosPedidosOut getResult() {
        return result;
    }

    public void setResult(DatosPedidosOut result) {
        this.result = result;
    }

}
