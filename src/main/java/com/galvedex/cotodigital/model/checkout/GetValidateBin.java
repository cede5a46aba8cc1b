/*
 * Response wrapper carrying one result object that holds a list of DtoValidateBin entries read
 * from the key bines.
 */
package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetValidateBin extends BaseResponse {

    private GetValidateBinResultResponse result;

    public GetValidateBinResultResponse getResult() {
        return result;
    }

    public void setResult(GetValidateBinResultResponse result) {
        this.result = result;
    }

    public class GetValidateBinResultResponse implements Serializable {

        /**
         * The annotation fixes the JSON key as bines, so renaming the Java field keeps the wire
         * name unchanged. A missing key leaves the list null rather than empty.
         */
        @SerializedName("bines")
        private ArrayList<DtoValidateBin> bines;


        public ArrayList<DtoValidateBin> getBines() {
            return bines;
        }

        public void setBines(ArrayList<DtoValidateBin> bines) {
            this.bines = bines;
        }
    }
}
