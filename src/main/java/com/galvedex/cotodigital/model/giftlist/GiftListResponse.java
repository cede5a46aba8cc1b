/*
 * Holds the gift-list reply: the fields inherited from BaseResponse plus a result object that
 * wraps the list of DtoGiftListItem entries.
 */
package com.galvedex.cotodigital.model.giftlist;

import com.galvedex.cotodigital.model.BaseResponse;

import java.util.List;

public class GiftListResponse extends BaseResponse {

    private GiftListResultResponse result;


    public GiftListResultResponse getResult() {
        return result;
    }

    public void setResult(GiftListResultResponse result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing GiftListResponse; the list
     * stays null until it is set.
     */
    public class GiftListResultResponse {

        private List<DtoGiftListItem> giftlists;

        public List<DtoGiftListItem> getGiftlists() {
            return giftlists;
        }

        public void setGiftlists(List<DtoGiftListItem> giftlists) {
            this.giftlists = giftlists;
        }
    }
}
