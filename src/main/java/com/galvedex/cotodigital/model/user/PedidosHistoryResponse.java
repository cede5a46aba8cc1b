/*
 * Holds the order-history list response: the BaseResponse fields plus a result that carries the
 * list of PedidoHistory orders.
 */
package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseResponse;

import java.util.List;

public class PedidosHistoryResponse extends BaseResponse {

    private PedidosHistoryResultResponse result;

    public PedidosHistoryResultResponse getResult() {
        return result;
    }

    public void setResult(PedidosHistoryResultResponse result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing PedidosHistoryResponse; ordenes
     * stays null until set.
     */
    public class PedidosHistoryResultResponse {

        private List <PedidoHistory> ordenes;

        public List<PedidoHistory> getOrdenes() {
            return ordenes;
        }

        public void setOrdenes(List<PedidoHistory> ordenes) {
            this.ordenes = ordenes;
        }
    }
}
