/*
 * Holds a payment-data response object, a payment type id and the total to pay as a string, all
 * set by the constructor.
 */
package com.galvedex.cotodigital.helper.ActivityData;

import com.galvedex.cotodigital.model.checkout.CheckoutGetGruposResponse;

public class Checkout1Data extends ActivityData {

    /**
     * These fields have package access and no setters, so only code in this package can reassign
     * them after construction.
     */
    CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPago;
    String paymentTypeId;
    /**
     * The amount is kept as text, exactly as passed in; it is not parsed or validated here.
     */
    String totalToPay;

    public Checkout1Data(CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse datosDelPago,
                         String paymentTypeId,
                         String totalToPay) {
        super();
        this.datosDelPago = datosDelPago;
        this.paymentTypeId  = paymentTypeId;
        this.totalToPay = totalToPay;
    }

    public CheckoutGetGruposResponse.GetGruposDatosPagoDatosResponse getDatosDelPago() {
        return datosDelPago;
    }

    public String getPaymentTypeId() {
        return paymentTypeId;
    }

    public String getTotalToPay() {
        return totalToPay;
    }
}
