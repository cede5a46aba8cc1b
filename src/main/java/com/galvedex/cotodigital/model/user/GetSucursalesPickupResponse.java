/*
 * Wraps a pickup-branch reply whose result holds a list of SucursalPickup. Gson reads the list by
 * field name from the key "sucursalesPickUp", so the key's case must match exactly.
 */
package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseResponse;
import com.galvedex.cotodigital.model.user.address.SucursalPickup;

import java.util.List;

public class GetSucursalesPickupResponse extends BaseResponse{
    private GetSucursalesPickupResultResponse result;

    public GetSucursalesPickupResultResponse getResult() {
        return result;
    }

    public void setResult(GetSucursalesPickupResultResponse result) {
        this.result = result;
    }

    public class GetSucursalesPickupResultResponse {
        /**
         * Null when the key is missing. The list keeps the order of the reply's array.
         */
        List<SucursalPickup> sucursalesPickUp;

        public List<SucursalPickup> getSucursalesPickUp() {
            return sucursalesPickUp;
        }

        public void setSucursalesPickUp(List<SucursalPickup> sucursalesPickUp) {
            this.sucursalesPickUp = sucursalesPickUp;
        }
    }
}
