/*
 * Holds the selections and identifiers collected for a payment step: a payment response, lists of
 * time bands, delivery services, date groups and branches, plus string ids for payment type,
 * banner, billing data, IVA condition, the charge date and the total. Only the response can be
 * replaced after construction, through setResponse; everything else keeps the constructor's
 * values.
 */
package com.galvedex.cotodigital.helper.ActivityData;

import com.galvedex.cotodigital.model.checkout.CheckoutPagoResponse;
import com.galvedex.cotodigital.model.checkout.DtoGrupoBandaHoraria;
import com.galvedex.cotodigital.model.checkout.DtoGrupoFecha;
import com.galvedex.cotodigital.model.checkout.DtoGrupoServicioEntrega;
import com.galvedex.cotodigital.model.checkout.DtoSucursalFecha;
import com.galvedex.cotodigital.model.checkout.DtoSucursalRetiro;

import java.util.ArrayList;

public class Checkout3Data extends ActivityData {

    /**
     * The only field with a setter, so it may differ from what the constructor received.
     */
    private CheckoutPagoResponse response;
    /**
     * All list fields are stored by reference and returned by their getters without copying, so
     * changing a returned list changes this object's state.
     */
    private ArrayList<DtoGrupoBandaHoraria> bandaHorariosSelected;
    private ArrayList<DtoGrupoServicioEntrega> servicioEntrega;
    private ArrayList<DtoGrupoFecha> grupoFechas;
    private String paymentTypeId;
    private String bannerMpId;
    /**
     * Kept as a string, with no date parsing or format check.
     */
    private String fechaCobro;
    private String condicionIvaId;
    private String idDatosFacturacion;
    /**
     * Kept as text, as in Checkout1Data and Checkout2Data.
     */
    private String totalToPay;
    /**
     * The two branch lists are the last two constructor arguments, after totalToPay, although
     * their getters are declared before the string getters.
     */
    private ArrayList<DtoSucursalRetiro> sucursales;
    private ArrayList<DtoSucursalFecha> sucursalesFecha;


    /**
     * The parameter order is response, the three group lists, six strings, then the two branch
     * lists; two arguments of the same type swapped by mistake would still compile.
     */
    public Checkout3Data(CheckoutPagoResponse response, ArrayList<DtoGrupoBandaHoraria> bandaHorariosSelected,
                         ArrayList<DtoGrupoServicioEntrega> servicioEntrega,
                         ArrayList<DtoGrupoFecha> grupoFechas, String paymentTypeId,
                         String bannerMpId, String fechaCobro, String condicionIvaId,
                         String idDatosFacturacion, String totalToPay,
                         ArrayList<DtoSucursalRetiro> sucursales,
                         ArrayList<DtoSucursalFecha> sucursalesFecha) {
        super();
        this.response = response;
        this.bandaHorariosSelected = bandaHorariosSelected;
        this.servicioEntrega = servicioEntrega;
        this.grupoFechas = grupoFechas;
        this.paymentTypeId = paymentTypeId;
        this.bannerMpId = bannerMpId;
        this.fechaCobro = fechaCobro;
        this.condicionIvaId = condicionIvaId;
        this.idDatosFacturacion = idDatosFacturacion;
        this.totalToPay = totalToPay;
        this.sucursales = sucursales;
        this.sucursalesFecha = sucursalesFecha;

    }


    public CheckoutPagoResponse getResponse() { return response; }

    public void setResponse(CheckoutPagoResponse response) { this.response = response; }

    public ArrayList<DtoGrupoBandaHoraria> getBandaHorariosSelected() {
        return bandaHorariosSelected;
    }

    public ArrayList<DtoGrupoServicioEntrega> getServicioEntrega() { return servicioEntrega; }

    public ArrayList<DtoGrupoFecha> getGrupoFechas() {
        return grupoFechas;
    }

    public ArrayList<DtoSucursalRetiro> getSucursales() { return sucursales; }
    public ArrayList<DtoSucursalFecha> getSucursalesFecha() { return sucursalesFecha; }


    public String getPaymentTypeId() {
        return paymentTypeId;
    }

    public String getBannerMpId() {
        return bannerMpId;
    }

    public String getFechaCobro() {
        return fechaCobro;
    }

    public String getCondicionIvaId() {
        return condicionIvaId;
    }

    public String getIdDatosFacturacion() {
        return idDatosFacturacion;
    }

    public String getTotalToPay() {
        return totalToPay;
    }

}
