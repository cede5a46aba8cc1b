/*
 * Response with two wrapper levels: result is a DatosPedidosOut holding one DtoEstadoPedidosOut,
 * which holds the list of DtoEstadoPedido. Callers go through
 * getResult().getDtoEstadoPedidosOut().getListEstadoPedido(), and any level may be null when its
 * key is absent. Both wrappers are non-static inner classes.
 */
package com.galvedex.cotodigital.model.product;

import com.galvedex.cotodigital.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultEstadoPedidos extends BaseResponse{

    public class DatosPedidosOut {

        /**
         * The annotation fixes the JSON key as "dtoEstadoPedidosOut", so renaming the Java field
         * does not change what Gson reads; listEstadoPedido below is fixed the same way.
         */
        @SerializedName("dtoEstadoPedidosOut")
        DtoEstadoPedidosOut dtoEstadoPedidosOut;

        public DtoEstadoPedidosOut getDtoEstadoPedidosOut() {
            return dtoEstadoPedidosOut;
        }

        public void setDtoEstadoPedidosOut(DtoEstadoPedidosOut dtoEstadoPedidosOut) {
            this.dtoEstadoPedidosOut = dtoEstadoPedidosOut;
        }
    }

    public class DtoEstadoPedidosOut {

        @SerializedName("listEstadoPedido")
        List<DtoEstadoPedido> listEstadoPedido;

        public List<DtoEstadoPedido> getListEstadoPedido() {
            return listEstadoPedido;
        }

        public void setListEstadoPedido(List<DtoEstadoPedido> listEstadoPedido) {
            this.listEstadoPedido = listEstadoPedido;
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
