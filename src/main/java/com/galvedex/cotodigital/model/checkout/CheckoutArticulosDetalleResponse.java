/*
 * Wraps a checkout response whose result holds the cart detail articles. BaseResponse supplies the
 * inherited fields. The nested GetArticulosDetalleResponse keeps the list, which getArticulos
 * reads and setGrupos stores.
 */
package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class CheckoutArticulosDetalleResponse extends BaseResponse {
    private GetArticulosDetalleResponse result;

    public GetArticulosDetalleResponse getResult() {
        return result;
    }

    public void setResult(GetArticulosDetalleResponse result) {
        this.result = result;
    }

    public class GetArticulosDetalleResponse implements Serializable {
        private List<DtoDetCarrito> articulos;

        public List<DtoDetCarrito> getArticulos() {
            return articulos;
        }

        public void setGrupos(List<DtoDetCarrito> articulos) {
            this.articulos = articulos;
        }
    }
}
