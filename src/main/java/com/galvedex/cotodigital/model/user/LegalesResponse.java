/*
 * Wraps a reply whose result holds one legal text string, reached through
 * getResult().getLegalesInfo().
 */
package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class LegalesResponse extends BaseResponse {
    private LegalesResultResponse result;

    public LegalesResultResponse getResult() {
        return result;
    }

    public void setResult(LegalesResultResponse result) {
        this.result = result;
    }

    public class LegalesResultResponse {
        /**
         * The annotation repeats the field name, so renaming the field leaves the JSON key
         * "legalesInfo" unchanged.
         */
        @SerializedName("legalesInfo")
        private String legalesInfo;

        public String getLegalesInfo() {
            return legalesInfo;
        }

        public void setLegalesInfo(String legalesInfo) {
            this.legalesInfo = legalesInfo;
        }
    }
}
