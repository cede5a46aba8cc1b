/*
 * Holds the reply to an order confirmation: a BaseResponse whose nested result carries orderId,
 * stock and notification flags, and lists of DtoPaymentGroup, DtoShippingGroup and
 * DtoRespuestasCobroOnline. Values are read through getResult() and then a getter on the inner
 * object, and any level can be null if it was never set. The flags are boxed Booleans, so an unset
 * flag is null rather than false.
 */
package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfirmarOrdenResponse extends BaseResponse {

    private ConfirmarOrdenResultResponse result;

    public ConfirmarOrdenResultResponse getResult() {
        return result;
    }

    public void setResult(ConfirmarOrdenResultResponse result) {
        this.result = result;
    }

    public class ConfirmarOrdenResultResponse {
        /**
         * The annotation names the key explicitly. Renaming the field in Java therefore leaves the
         * JSON key "orderId" unchanged.
         */
        @SerializedName("orderId")
        private String orderId;
        /**
         * sinStock is a boxed Boolean, so null, false and true are three distinct states. Writing
         * if (getSinStock()) throws NullPointerException when it is null.
         */
        private Boolean sinStock;
        /**
         * sinStockMessage is a separate field. Nothing here keeps it consistent with sinStock.
         */
        private String sinStockMessage;
        private Boolean notificaCRE;
        private List<DtoPaymentGroup> paymentGroups;
        private List<DtoShippingGroup> shippingGroups;
        List<DtoRespuestasCobroOnline> respuestasCobroOnline;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public Boolean getSinStock() {
            return sinStock;
        }

        public void setSinStock(Boolean sinStock) {
            this.sinStock = sinStock;
        }

        public String getSinStockMessage() {
            return sinStockMessage;
        }

        public void setSinStockMessage(String sinStockMessage) {
            this.sinStockMessage = sinStockMessage;
        }

        public Boolean getNotificaCRE() {
            return notificaCRE;
        }

        public void setNotificaCRE(Boolean notificaCRE) {
            this.notificaCRE = notificaCRE;
        }

        public List<DtoPaymentGroup> getPaymentGroups() {
            return paymentGroups;
        }

        public void setPaymentGroups(List<DtoPaymentGroup> paymentGroups) {
            this.paymentGroups = paymentGroups;
        }

        public List<DtoShippingGroup> getShippingGroups() {
            return shippingGroups;
        }

        public void setShippingGroups(List<DtoShippingGroup> shippingGroups) {
            this.shippingGroups = shippingGroups;
        }

        public List<DtoRespuestasCobroOnline> getRespuestasCobroOnline() {
            return respuestasCobroOnline;
        }

        public void setRespuestasCobroOnline(List<DtoRespuestasCobroOnline> respuestasCobroOnline) {
            this.respuestasCobroOnline = respuestasCobroOnline;
        }
    }
}
