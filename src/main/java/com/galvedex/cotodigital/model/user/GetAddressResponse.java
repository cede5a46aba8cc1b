/*
 * Wraps an address lookup reply whose result carries two separate lists of Address: delivery
 * addresses under "domicilios" and pickup addresses under "domiciliosPickUp". Callers go through
 * getResult() first, and any level can be null when the reply omits it.
 */
package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAddressResponse extends BaseResponse {

    /**
     * Package-private and without an annotation, but Gson still fills it from the key "result" by
     * name.
     */
    GetAddressResultResponse result;

    public GetAddressResultResponse getResult() {
        return result;
    }

    public void setResult(GetAddressResultResponse result) {
        this.result = result;
    }

    public class GetAddressResultResponse {

        @SerializedName("domicilios")
        List<Address> addressList;

        @SerializedName("domiciliosPickUp")
        List<Address> addressPickupList;

        public List<Address> getAddressList() {
            return addressList;
        }

        public void setAddressList(List<Address> addressList) {
            this.addressList = addressList;
        }

        public List<Address> getAddressPickupList() {
            return addressPickupList;
        }

        public void setAddressPickupList(List<Address> addressPickupList) {
            this.addressPickupList = addressPickupList;
        }
    }
}
