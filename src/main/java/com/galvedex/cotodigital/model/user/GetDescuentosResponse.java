/*
 * Wraps a discounts reply that is nested two levels deep. getResult().getResult() yields a
 * Descuentos holding two lists of DtoPromoSolapaItem, one grouped by bank and one by day. Both
 * wrapper levels are read under the key "result", so the JSON must nest that key twice.
 */
package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseResponse;

import java.util.List;

public class GetDescuentosResponse  extends BaseResponse{

    private GetDescuentosResultResponse result;

    public class GetDescuentosResultResponse{
        /**
         * This inner "result" is separate from the outer field of the same name and holds the
         * Descuentos object.
         */
        Descuentos result;

        public Descuentos getResult() {
            return result;
        }

        public void setResult(Descuentos result) {
            this.result = result;
        }
    }

    public class Descuentos{
        /**
         * Both lists share one item type and differ only in grouping. Either can be null if the
         * reply omits it.
         */
        List<DtoPromoSolapaItem> descuentosPorBanco;
        List<DtoPromoSolapaItem> descuentosPorDia;

        public List<DtoPromoSolapaItem> getDescuentosPorBanco() {
            return descuentosPorBanco;
        }

        public void setDescuentosPorBanco(List<DtoPromoSolapaItem> descuentosPorBanco) {
            this.descuentosPorBanco = descuentosPorBanco;
        }

        public List<DtoPromoSolapaItem> getDescuentosPorDia() {
            return descuentosPorDia;
        }

        public void setDescuentosPorDia(List<DtoPromoSolapaItem> descuentosPorDia) {
            this.descuentosPorDia = descuentosPorDia;
        }
    }

    public GetDescuentosResultResponse getResult() {
        return result;
    }

    public void setResult(GetDescuentosResultResponse result) {
        this.result = result;
    }
}
