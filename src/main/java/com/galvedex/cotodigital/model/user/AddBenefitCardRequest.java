/*
 * Carries the two values sent to add a benefit card, set through the constructor and sent under
 * the JSON keys "tipoTarjeta" and "numero". Any shared request fields come from BaseRequest.
 */
package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseRequest;
import com.google.gson.annotations.SerializedName;

public class AddBenefitCardRequest extends BaseRequest {

    @SerializedName("tipoTarjeta")
    private String cartTypeId;

    @SerializedName("numero")
    private String number;

    /**
     * Stores both arguments exactly as given with no check, so null or empty values go out
     * unchanged.
     */
    public AddBenefitCardRequest(String cartTypeId, String number) {
        this.cartTypeId = cartTypeId;
        this.number = number;
    }

    public String getCartTypeId() {
        return cartTypeId;
    }

    public void setCartTypeId(String cartTypeId) {
        this.cartTypeId = cartTypeId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
