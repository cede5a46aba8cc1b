/*
 * Keeps the checkout flow's server data and user choices in one lazily created shared object, so
 * one screen can store a selection and a later screen can read it. The data includes delivery
 * groups, dates, time slots, pickup branches, card, installments, coupons, authorized people and
 * tax data. Getters return the stored list references and setters keep the caller's reference, so
 * changing a list obtained here changes the shared state. initializeData resets a fixed subset of
 * fields to empty lists and defaults. forceNewInstance discards everything, including fields that
 * initializeData leaves alone.
 */
package com.galvedex.cotodigital.helper;

import com.galvedex.cotodigital.model.checkout.CheckoutDeliveryResponse;
import com.galvedex.cotodigital.model.checkout.ConfirmarOrdenResponse;
import com.galvedex.cotodigital.model.checkout.DtoCupon;
import com.galvedex.cotodigital.model.checkout.DtoGrupoBandaHoraria;
import com.galvedex.cotodigital.model.checkout.DtoGrupoFecha;
import com.galvedex.cotodigital.model.checkout.DtoGrupoServicioEntrega;
import com.galvedex.cotodigital.model.checkout.DtoPersonaAdicional;
import com.galvedex.cotodigital.model.checkout.DtoPlanCuota;
import com.galvedex.cotodigital.model.checkout.DtoSorteoAniversario;
import com.galvedex.cotodigital.model.checkout.DtoSucursalFecha;
import com.galvedex.cotodigital.model.checkout.DtoSucursalRetiro;
import com.galvedex.cotodigital.model.checkout.DtoTarjetaCredito;
import com.galvedex.cotodigital.model.checkout.PlanesCuotasResponse;
import com.galvedex.cotodigital.model.checkout.TipoGrupo;
import com.galvedex.cotodigital.model.product.Product;
import com.galvedex.cotodigital.model.user.BenefitCard;

import java.util.ArrayList;
import java.util.List;

public class CheckoutUtils {
    static CheckoutUtils instance;

    /**
     * Creates the holder on first use; later calls return that same object until forceNewInstance
     * replaces it.
     */
    public static CheckoutUtils getInstance() {
        if (instance == null) {
            instance = new CheckoutUtils();
        }
        return instance;
    }

    /**
     * A fresh instance starts only from the field initializers. autorizedList and
     * listDatesDelivery are null, and ivaConditionsId, cuit and participaSorteo are null rather
     * than the defaults initializeData assigns.
     */
    public static void forceNewInstance() {
        instance = new CheckoutUtils();
    }

    /**
     * Fields not reset here keep their earlier values: selectedCreditCard, selectedDate,
     * selectedTime, fidelityCards, cardPin, cuotasSeleccionadas, observations, fechaCobro, cupons,
     * confirmPaymentInfo, productList, formasEntrega, addressAutorizedList, datosSorteo and
     * isOnMaintenance.
     */
    public void initializeData() {
        cuotasList = new ArrayList<>();
        serviciosEntrega = new ArrayList<>();
        bandaHorariosSelected = new ArrayList<>();
        grupoFechas = new ArrayList<>();
        sucursales = new ArrayList<>();
        sucursalesFecha = new ArrayList<>();
        grupos = new ArrayList<>();
        // This gives autorizedList its first list. It has no field initializer, so on a new
        // instance it stays null until this method or its setter runs.
        autorizedList = new ArrayList<>();
        // listDatesDelivery also lacks an initializer and is null until this method or
        // setListDatesDelivery runs.
        listDatesDelivery = new ArrayList<>();
        resumeChecked = false;
        // After a reset, ivaConditionsId and cuit hold the string "0" and participaSorteo holds
        // the empty string. On a new instance that was never reset they are null, so readers may
        // see either form.
        ivaConditionsId = "0";
        participaSorteo = "";
        cuit = "0";
        // The value is autoboxed into the Float field.
        totalDeliveryCost = 0f;
    }

    ArrayList<PlanesCuotasResponse.DtoPromocionOferta> cuotasList = new ArrayList<>();
    ArrayList<DtoGrupoServicioEntrega> serviciosEntrega = new ArrayList<>();
    ArrayList<DtoGrupoBandaHoraria> bandaHorariosSelected = new ArrayList<>();
    ArrayList<DtoGrupoFecha> grupoFechas = new ArrayList<>();
    ArrayList<DtoSucursalRetiro> sucursales = new ArrayList<>();
    ArrayList<DtoSucursalFecha> sucursalesFecha = new ArrayList<>();
    /**
     * Fields from here on without an initializer are null until their setter runs.
     */
    DtoTarjetaCredito selectedCreditCard;
    List<CheckoutDeliveryResponse.GetDeliveryByDateResponse> grupos = new ArrayList<>();
    String selectedDate;
    String selectedTime;
    /**
     * Stays null until setFidelityCards runs; initializeData does not touch it.
     */
    ArrayList<BenefitCard> fidelityCards;
    String cardPin;
    /**
     * Starts empty on a new instance, but initializeData does not clear it, so a previous
     * checkout's installments remain until replaced.
     */
    List<DtoPlanCuota> cuotasSeleccionadas = new ArrayList<>();
    String observations;
    String ivaConditionsId;
    boolean resumeChecked = false;
    String fechaCobro;
    ArrayList<DtoCupon> cupons;
    ConfirmarOrdenResponse.ConfirmarOrdenResultResponse confirmPaymentInfo;
    List<Product> productList;
    List<TipoGrupo> formasEntrega;
    /**
     * Both lists are declared together, but only autorizedList is reset by initializeData.
     * addressAutorizedList stays null until setAddressAutorizedList runs.
     */
    List<DtoPersonaAdicional> autorizedList, addressAutorizedList;
    String cuit;
    List<String> listDatesDelivery;
    /**
     * The field is a boxed Float, so the setter can store null, and unboxing that null in the
     * caller would throw.
     */
    Float totalDeliveryCost = 0f;
    DtoSorteoAniversario datosSorteo;
    String participaSorteo;
    /**
     * Null until setOnMaintenance runs, so using the getter's result directly as a boolean throws
     * NullPointerException.
     */
    private Boolean isOnMaintenance;

    /**
     * Returns the live list, not a copy, so adding to it changes what every other reader sees.
     */
    public ArrayList<PlanesCuotasResponse.DtoPromocionOferta> getCuotasList() {
        return cuotasList;
    }

    public void setCuotasList(ArrayList<PlanesCuotasResponse.DtoPromocionOferta> cuotasList) {
        this.cuotasList = cuotasList;
    }

    public ArrayList<DtoGrupoServicioEntrega> getServiciosEntrega() {
        return serviciosEntrega;
    }

    public void setServiciosEntrega(ArrayList<DtoGrupoServicioEntrega> serviciosEntrega) {
        this.serviciosEntrega = serviciosEntrega;
    }

    public ArrayList<DtoGrupoBandaHoraria> getBandaHorariosSelected() {
        return bandaHorariosSelected;
    }

    public void setBandaHorariosSelected(ArrayList<DtoGrupoBandaHoraria> bandaHorariosSelected) {
        this.bandaHorariosSelected = bandaHorariosSelected;
    }

    public ArrayList<DtoGrupoFecha> getGrupoFechas() {
        return grupoFechas;
    }

    /**
     * Stores the caller's list itself. Later changes the caller makes to that list show up here.
     */
    public void setGrupoFechas(ArrayList<DtoGrupoFecha> grupoFechas) {
        this.grupoFechas = grupoFechas;
    }

    public ArrayList<DtoSucursalRetiro> getSucursales() {
        return sucursales;
    }

    public void setSucursales(ArrayList<DtoSucursalRetiro> sucursales) {
        this.sucursales = sucursales;
    }

    public ArrayList<DtoSucursalFecha> getSucursalesFecha() {
        return sucursalesFecha;
    }

    public void setSucursalesFecha(ArrayList<DtoSucursalFecha> sucursalesFecha) {
        this.sucursalesFecha = sucursalesFecha;
    }

    public DtoTarjetaCredito getSelectedCreditCard() {
        return selectedCreditCard;
    }

    public void setSelectedCreditCard(DtoTarjetaCredito selectedCreditCard) {
        this.selectedCreditCard = selectedCreditCard;
    }

    public List<CheckoutDeliveryResponse.GetDeliveryByDateResponse> getGrupos() {
        return grupos;
    }

    public void setGrupos(List<CheckoutDeliveryResponse.GetDeliveryByDateResponse> grupos) {
        this.grupos = grupos;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    public String getSelectedTime() {
        return selectedTime;
    }

    public void setSelectedTime(String selectedTime) {
        this.selectedTime = selectedTime;
    }

    public ArrayList<BenefitCard> getFidelityCards() {
        return fidelityCards;
    }

    public void setFidelityCards(ArrayList<BenefitCard> fidelityCards) {
        this.fidelityCards = fidelityCards;
    }

    public String getCardPin() {
        return cardPin;
    }

    public void setCardPin(String cardPin) {
        this.cardPin = cardPin;
    }

    public List<DtoPlanCuota> getCuotasSeleccionadas() {
        // Returns the same list object that later screens read, not a copy.
        return cuotasSeleccionadas;
    }

    public void setCuotasSeleccionadas(List<DtoPlanCuota> cuotasSeleccionadas) {
        this.cuotasSeleccionadas = cuotasSeleccionadas;
    }

    public String getObservations() {
        return observations;
    }

    public void setObservations(String observations) {
        this.observations = observations;
    }

    public String getIvaConditionsId() {
        return ivaConditionsId;
    }

    public void setIvaConditionsId(String ivaConditionsId) {
        this.ivaConditionsId = ivaConditionsId;
    }

    public boolean isResumeChecked() {
        return resumeChecked;
    }

    public void setResumeChecked(boolean resumeChecked) {
        this.resumeChecked = resumeChecked;
    }

    public String getFechaCobro() {
        return fechaCobro;
    }

    public void setFechaCobro(String fechaCobro) {
        this.fechaCobro = fechaCobro;
    }

    public ArrayList<DtoCupon> getCupons() {
        // Null until setCupons runs, and initializeData leaves it as it was.
        return this.cupons;
    }

    public void setCupons(ArrayList<DtoCupon> cupons) {
        this.cupons = cupons;
    }

    public ConfirmarOrdenResponse.ConfirmarOrdenResultResponse getConfirmPaymentInfo() {
        // Null until setConfirmPaymentInfo runs, and a reset does not clear it.
        return confirmPaymentInfo;
    }

    public void setConfirmPaymentInfo(ConfirmarOrdenResponse.ConfirmarOrdenResultResponse confirmPaymentInfo) {
        this.confirmPaymentInfo = confirmPaymentInfo;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
    }

    public List<TipoGrupo> getFormasEntrega() {
        return formasEntrega;
    }

    public void setFormasEntrega(List<TipoGrupo> formasEntrega) {
        this.formasEntrega = formasEntrega;
    }

    public List<DtoPersonaAdicional> getAutorizedList() {
        return autorizedList;
    }

    public void setAutorizedList(List<DtoPersonaAdicional> autorizedList) {
        this.autorizedList = autorizedList;
    }

    public String getCuit() {
        return cuit;
    }

    public void setCuit(String cuit) {
        this.cuit = cuit;
    }

    public List<String> getListDatesDelivery() {
        return listDatesDelivery;
    }

    public void setListDatesDelivery(List<String> listDatesDelivery) {
        this.listDatesDelivery = listDatesDelivery;
    }

    public List<DtoPersonaAdicional> getAddressAutorizedList() {
        return addressAutorizedList;
    }

    public void setAddressAutorizedList(List<DtoPersonaAdicional> addressAutorizedList) {
        this.addressAutorizedList = addressAutorizedList;
    }

    /**
     * Returns 0 after a reset, or whatever the last setter stored, including null.
     */
    public Float getTotalDeliveryCost() {
        return totalDeliveryCost;
    }

    public void setTotalDeliveryCost(Float totalDeliveryCost) {
        this.totalDeliveryCost = totalDeliveryCost;
    }

    public DtoSorteoAniversario getDatosSorteo() {
        return datosSorteo;
    }

    public String getParticipaSorteo() {
        return participaSorteo;
    }

    public void setParticipaSorteo(String participaSorteo) {
        this.participaSorteo = participaSorteo;
    }

    /**
     * Returns null if setOnMaintenance was never called.
     */
    public Boolean getOnMaintenance() {
        return isOnMaintenance;
    }

    public void setOnMaintenance(Boolean onMaintenance) {
        isOnMaintenance = onMaintenance;
    }

    public void setDatosSorteo(DtoSorteoAniversario datosSorteo) {
        // datosSorteo survives initializeData and is only cleared by forceNewInstance.
        this.datosSorteo = datosSorteo;
    }
}
