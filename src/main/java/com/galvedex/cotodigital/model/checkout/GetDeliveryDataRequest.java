package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseRequest;

import java.util.List;

/**
 * Body of fechasEntrega: the collection date, the payment type, the delivery forms of the cart and
 * the selectable grid dates.
 */
public class GetDeliveryDataRequest extends BaseRequest {

    /**
     * There are no getters. The fields are read only when the body is serialised.
     */
    private String fechaCobro;
    private String tipoPago;
    private List<TipoGrupo> formasEntrega;
    private List<String> fechasEntrega;

    /**
     * The lists are stored, not copied. Changing them before the request is sent changes the body.
     */
    public GetDeliveryDataRequest(String fechaCobro, String tipoPago, List<TipoGrupo> formasEntrega, List<String> fechasEntrega) {
        this.fechaCobro = fechaCobro;
        this.tipoPago = tipoPago;
        this.formasEntrega = formasEntrega;
        this.fechasEntrega = fechasEntrega;
    }
}
