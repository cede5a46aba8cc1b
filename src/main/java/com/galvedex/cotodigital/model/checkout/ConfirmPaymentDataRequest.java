/*
 * Gathers every choice a payment confirmation sends into one request object. Grouped choices are
 * lists of small DTOs: for example, DtoGrupoTiposPago pairs a grupo with a tipoPago, and
 * DtoGrupoServicioEntrega pairs a grupo with an idServicioEntrega. Single selections such as
 * idFormaPago, idTarjetaBanco and idDireccionEntrega are plain String ids. Callers create it with
 * one of the two constructors and fill the rest through setters. Nothing here checks that fields
 * are present or consistent with each other. Every list is stored by reference as passed, so later
 * changes to the caller's list show up in the request.
 */
package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseRequest;

import java.util.List;

public class ConfirmPaymentDataRequest extends BaseRequest {

    /**
     * Neither constructor sets idProfile, so it stays null until setIdProfile is called.
     */
    private String idProfile;
    /**
     * Despite the id prefix, this holds DtoGrupoTiposPago objects, each pairing a grupo with a
     * tipoPago, not bare identifiers.
     */
    private List<DtoGrupoTiposPago> idTiposPago;
    private List<DtoGrupoServicioEntrega> servicioEntregas;
    private List<DtoSucursalRetiro> sucursalesRetiro;
    private List<DtoSucursalFecha> fechasRetiro;//Fechas y Horarios para Sucursal de Retiro
    private String idCondicionIVA;
    private String idDatosFacturacion;
    private String idFormaPago;
    private String idTarjetaBanco;
    /**
     * idCanal is the only field with a default value. Both constructors set it to "2", so every
     * new request carries that value until setIdCanal replaces it.
     */
    private String idCanal;
    private String pin;
    private List<DtoGrupoFecha> fechasCobro;
    private List<DtoGrupoFecha> fechasEntrega;
    private List<DtoGrupoBandaHoraria> bandasHorarias;
    /**
     * Like idTiposPago, this holds DtoPlanCuota objects rather than plain ids.
     */
    private List<DtoPlanCuota> idPlanesPago;
    private String idTarjetaFidelidad;
    private List<DtoPersonaAdicional> personasAdicionales;
    /**
     * esPrimeraCompra and participaSorteo are Strings rather than Booleans, so their values are
     * text that callers must produce in whatever form the receiver expects.
     */
    private String esPrimeraCompra;
    private String observaciones;
    private List<DtoCupon> cupones;
    private String idDireccionEntrega;
    private String codigoCampana;
    private String participaSorteo;
    private String bin;
    private String deviceVersion;
    private String device;


    /**
     * Takes 14 of the 26 fields and sets idCanal as well. The other 11 (idProfile,
     * servicioEntregas, sucursalesRetiro, fechasRetiro, idDireccionEntrega, esPrimeraCompra,
     * cupones, participaSorteo, bin, device and deviceVersion) stay null and must be filled
     * through setters afterwards.
     */
    public ConfirmPaymentDataRequest(List<DtoGrupoTiposPago> idTiposPago, String idCondicionIVA,
                                     String idDatosFacturacion, String idFormaPago, String idTarjetaBanco,
                                     String pin, List<DtoGrupoFecha> fechasCobro, List<DtoGrupoFecha> fechasEntrega,
                                     List<DtoGrupoBandaHoraria> bandasHorarias, List<DtoPlanCuota> idPlanesPago,
                                     String idTarjetaFidelidad, List<DtoPersonaAdicional> personasAdicionales,
                                     String observaciones , String codigoCampana) {
        // Each argument is assigned as given, with no null checks and no copying, so a null list
        // stays null and a caller's list is shared.
        this.idTiposPago = idTiposPago;
        this.idCondicionIVA = idCondicionIVA;
        this.idDatosFacturacion = idDatosFacturacion;
        this.idFormaPago = idFormaPago;
        this.idTarjetaBanco = idTarjetaBanco;
        this.pin = pin;
        this.fechasCobro = fechasCobro;
        this.fechasEntrega = fechasEntrega;
        this.bandasHorarias = bandasHorarias;
        this.idPlanesPago = idPlanesPago;
        this.idTarjetaFidelidad = idTarjetaFidelidad;
        this.personasAdicionales = personasAdicionales;
        this.observaciones = observaciones;
        this.codigoCampana = codigoCampana;
        // idCanal is not a parameter, so this assignment is its only source in this constructor.
        // Without it, requests built this way would carry null.
        this.idCanal = "2";
    }

    /**
     * The no-argument form leaves every field except idCanal null, so the whole request must be
     * built through setters.
     */
    public ConfirmPaymentDataRequest() {
        this.idCanal = "2";
    }

    public List<DtoGrupoTiposPago> getIdTiposPago() {
        return idTiposPago;
    }

    public void setIdTiposPago(List<DtoGrupoTiposPago> idTiposPago) {
        this.idTiposPago = idTiposPago;
    }

    public String getIdCondicionIVA() {
        return idCondicionIVA;
    }

    public void setIdCondicionIVA(String idCondicionIVA) {
        this.idCondicionIVA = idCondicionIVA;
    }

    public String getIdDatosFacturacion() {
        return idDatosFacturacion;
    }

    public void setIdDatosFacturacion(String idDatosFacturacion) {
        this.idDatosFacturacion = idDatosFacturacion;
    }

    public String getIdFormaPago() {
        return idFormaPago;
    }

    public void setIdFormaPago(String idFormaPago) {
        this.idFormaPago = idFormaPago;
    }

    public String getIdTarjetaBanco() {
        return idTarjetaBanco;
    }

    public void setIdTarjetaBanco(String idTarjetaBanco) {
        this.idTarjetaBanco = idTarjetaBanco;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public List<DtoGrupoFecha> getFechasCobro() {
        return fechasCobro;
    }

    public void setFechasCobro(List<DtoGrupoFecha> fechasCobro) {
        this.fechasCobro = fechasCobro;
    }

    public List<DtoGrupoFecha> getFechasEntrega() {
        return fechasEntrega;
    }

    public void setFechasEntrega(List<DtoGrupoFecha> fechasEntrega) {
        this.fechasEntrega = fechasEntrega;
    }

    public List<DtoGrupoBandaHoraria> getBandasHorarias() {
        return bandasHorarias;
    }

    public void setBandasHorarias(List<DtoGrupoBandaHoraria> bandasHorarias) {
        this.bandasHorarias = bandasHorarias;
    }

    public List<DtoPlanCuota> getIdPlanesPago() {
        return idPlanesPago;
    }

    public void setIdPlanesPago(List<DtoPlanCuota> idPlanesPago) {
        this.idPlanesPago = idPlanesPago;
    }

    public String getIdTarjetaFidelidad() {
        return idTarjetaFidelidad;
    }

    public void setIdTarjetaFidelidad(String idTarjetaFidelidad) {
        this.idTarjetaFidelidad = idTarjetaFidelidad;
    }

    public List<DtoPersonaAdicional> getPersonasAdicionales() {
        return personasAdicionales;
    }

    public void setPersonasAdicionales(List<DtoPersonaAdicional> personasAdicionales) {
        this.personasAdicionales = personasAdicionales;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public List<DtoGrupoServicioEntrega> getServicioEntregas() {
        return servicioEntregas;
    }

    public void setServicioEntregas(List<DtoGrupoServicioEntrega> servicioEntregas) {
        this.servicioEntregas = servicioEntregas;
    }

    public List<DtoSucursalRetiro> getSucursalesRetiro() {
        return sucursalesRetiro;
    }

    public void setSucursalesRetiro(List<DtoSucursalRetiro> sucursalesRetiro) {
        this.sucursalesRetiro = sucursalesRetiro;
    }

    public List<DtoSucursalFecha> getFechasRetiro() {
        return fechasRetiro;
    }

    public void setFechasRetiro(List<DtoSucursalFecha> fechasRetiro) {
        this.fechasRetiro = fechasRetiro;
    }

    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    public String getIdCanal() {
        return idCanal;
    }

    /**
     * Replaces the "2" set by both constructors. Passing null clears the channel value completely.
     */
    public void setIdCanal(String idCanal) {
        this.idCanal = idCanal;
    }

    public String getParticipaSorteo() {
        return participaSorteo;
    }

    public void setParticipaSorteo(String participaSorteo) {
        this.participaSorteo = participaSorteo;
    }

    public String getCodigoCampana() {
        return codigoCampana;
    }

    public void setCodigoCampana(String codigoCampana) {
        this.codigoCampana = codigoCampana;
    }

    public String getIdDireccionEntrega() {
        return idDireccionEntrega;
    }

    public void setIdDireccionEntrega(String idDireccionEntrega) {
        this.idDireccionEntrega = idDireccionEntrega;
    }

    public String getIdProfile() {
        return idProfile;
    }

    public void setIdProfile(String idProfile) {
        this.idProfile = idProfile;
    }

    public List<DtoCupon> getCupones() {
        return cupones;
    }

    public void setCupones(List<DtoCupon> cupones) {
        this.cupones = cupones;
    }

    public String getEsPrimeraCompra() {
        return esPrimeraCompra;
    }

    public void setEsPrimeraCompra(String esPrimeraCompra) {
        this.esPrimeraCompra = esPrimeraCompra;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }
}
