/*
 * Holds the values gathered for one checkout step: payment method, date, CUIT and IVA-condition
 * lists, banner and message strings, the total to pay, a delivery response and a raffle object.
 * Most values are fixed at construction, but date, response and sorteoAniversario have setters and
 * can be replaced later.
 */
package com.galvedex.cotodigital.helper.ActivityData;

import com.galvedex.cotodigital.model.KeyValue;
import com.galvedex.cotodigital.model.checkout.CheckoutDeliveryResponse;
import com.galvedex.cotodigital.model.checkout.DtoSorteoAniversario;

import java.util.ArrayList;

public class Checkout2Data extends ActivityData {

    private String paymentMethod;
    /**
     * Stored as a plain string with no format checking; setDate can overwrite it.
     */
    private String date;
    /**
     * Both lists are stored by reference and returned by their getters without copying, so changes
     * made through either side are visible to every holder.
     */
    private ArrayList<KeyValue> cuits;
    private ArrayList<KeyValue> condicionesIVA;
    private String bannerMP;
    private String mensajeCondicionIvaElectros;
    private String mensajeTipoPagoElectros;
    /**
     * Kept as text, as in the other checkout data classes; never parsed here.
     */
    private String totalToPay;
    /**
     * Replaceable through setResponse, so readers should fetch it again rather than keep an
     * earlier reference.
     */
    private CheckoutDeliveryResponse response;
    private DtoSorteoAniversario sorteoAniversario;


    /**
     * Arguments are stored in the order given, with no null checks; passing null lists makes the
     * matching getters return null.
     */
    public Checkout2Data(String paymentMethod, String date,
                         ArrayList<KeyValue> cuits,
                         ArrayList<KeyValue> condicionesIVA,
                         String bannerMP,
                         String mensajeCondicionIvaElectros,
                         String mensajeTipoPagoElectros,
                         String totalToPay,
                         CheckoutDeliveryResponse response,
                         DtoSorteoAniversario sorteoAniversario) {
        super();
        this.paymentMethod = paymentMethod;
        this.date = date;
        this.cuits = cuits;
        this.condicionesIVA = condicionesIVA;
        this.bannerMP = bannerMP;
        this.mensajeCondicionIvaElectros = mensajeCondicionIvaElectros;
        this.mensajeTipoPagoElectros = mensajeTipoPagoElectros;
        this.totalToPay = totalToPay;
        this.response = response;
        this.sorteoAniversario = sorteoAniversario;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) { this.date = date; }


    public ArrayList<KeyValue> getCuits() {
        return cuits;
    }

    public ArrayList<KeyValue> getCondicionesIVA() {
        return condicionesIVA;
    }

    public String getBannerMP() {
        return bannerMP;
    }

    public String getMensajeCondicionIvaElectros() {
        return mensajeCondicionIvaElectros;
    }

    public String getMensajeTipoPagoElectros() {
        return mensajeTipoPagoElectros;
    }

    public CheckoutDeliveryResponse getResponse() {
        return response;
    }

    public void setResponse(CheckoutDeliveryResponse response) {
        this.response = response;
    }

    public String getTotalToPay() {
        return totalToPay;
    }


    public DtoSorteoAniversario getSorteoAniversario() {
        return sorteoAniversario;
    }

    public void setSorteoAniversario(DtoSorteoAniversario sorteoAniversario) {
        this.sorteoAniversario = sorteoAniversario;
    }
}
