/*
 * Wraps a reply whose result holds the list of benefit cards, read from the JSON key
 * "tarjetas_fidelidad". Callers reach it through getResult().getBenefitCardList(), and either step
 * yields null when the reply lacks that part.
 */
package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BenefitCardResponse extends BaseResponse {

    private BenefitCardResultResponse result;

    public BenefitCardResultResponse getResult() {
        return result;
    }

    public void setResult(BenefitCardResultResponse result) {
        this.result = result;
    }

    public class BenefitCardResultResponse {

        @SerializedName("tarjetas_fidelidad")
        private ArrayList<BenefitCard> benefitCardList;

        public ArrayList<BenefitCard> getBenefitCardList() {
            return benefitCardList;
        }

        public void setBenefitCardList(ArrayList<BenefitCard> benefitCardList) {
            this.benefitCardList = benefitCardList;
        }
    }
}
