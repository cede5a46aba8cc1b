package com.galvedex.cotodigital.model.cart;

import com.galvedex.cotodigital.model.BaseResponse;

public class AddOrRemoveCartResponse extends BaseResponse {

    private AddOrRemoveCartResultResponse result;

    public AddOrRemoveCartResultResponse getResult() {
        return result;
    }

    public static class AddOrRemoveCartResultResponse {

        /**
         * The cart total arrives as text, not a number.
         */
        private String totalCarro;

        public String getTotalCarro() {
            return totalCarro;
        }
    }

    /**
     * No field here has this type; it is not filled from the result.
     */
    public static class AddOrRemoveCartModifiedProductResultResponse {

        private String quantity;
        private String totalPrice;

        public String getQuantity() {
            return quantity;
        }

        public String getTotalPrice() {
            return totalPrice;
        }
    }
}
