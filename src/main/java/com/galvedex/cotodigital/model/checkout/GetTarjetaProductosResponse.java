/*
 * Wraps a response whose result carries card products as a list of DtoEntidadPago under
 * productoTarjetaOut.
 */
package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GetTarjetaProductosResponse extends BaseResponse {

    private GetTarjetasResultResponse result;

    public GetTarjetasResultResponse getResult() {
        return result;
    }

    public void setResult(GetTarjetasResultResponse result) {
        this.result = result;
    }

    public class GetTarjetasResultResponse implements Serializable{

        /**
         * There is no SerializedName here, so under Gson's default naming the JSON key must match
         * the field name, and renaming the field changes what is read.
         */
        private List<DtoEntidadPago> productoTarjetaOut;

		public List<DtoEntidadPago> getProductoTarjetaOut() {
			return productoTarjetaOut;
		}

		public void setProductoTarjetaOut(List<DtoEntidadPago> productoTarjetaOut) {
			this.productoTarjetaOut = productoTarjetaOut;
		}

    }
}
