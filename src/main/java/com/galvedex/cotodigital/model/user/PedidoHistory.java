/*
 * Holds one past order as read from JSON: its id from "ordenId", the confirmation time from
 * "fechaConfirmacion", the status text from "descEstado" and a list of DtoPedido from "pedidos".
 * The timestamp is kept as the raw String received, so sorting or formatting it needs parsing
 * first.
 */
package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.product.DtoPedido;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PedidoHistory {

    @SerializedName("ordenId")
    private String id;

    @SerializedName("fechaConfirmacion")
    private String dateTimeStamp;

    /**
     * Package-private unlike the other fields, but still mapped to "pedidos" through the
     * annotation, and null when that key is absent.
     */
    @SerializedName("pedidos")
    List<DtoPedido> pedidos;

    @SerializedName("descEstado")
    private String descEstado;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDateTimeStamp() {
        return dateTimeStamp;
    }

    public void setDateTimeStamp(String dateTimeStamp) {
        this.dateTimeStamp = dateTimeStamp;
    }

    public List<DtoPedido> getPedidos() {
        return pedidos;
    }

    public void setPedidos(List<DtoPedido> pedidos) {
        this.pedidos = pedidos;
    }

    public String getDescEstado() {
        return descEstado;
    }

    public void setDescEstado(String descEstado) {
        this.descEstado = descEstado;
    }
}
