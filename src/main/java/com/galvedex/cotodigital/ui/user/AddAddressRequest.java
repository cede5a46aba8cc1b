/*
 * Carries the data of an address request as strings, to be written to JSON by Gson, which reads
 * the private fields directly. Fields are filled through setters, some also have getters, and the
 * class inherits whatever BaseRequest adds. Fields left unset stay null.
 */
package com.galvedex.cotodigital.ui.user;

import com.galvedex.cotodigital.model.BaseRequest;
import com.google.gson.annotations.SerializedName;

public class AddAddressRequest extends BaseRequest {

    private String idProvincia;
    private String idPartido;
    private String idLocalidad;
    private String calle;
    private String numero;
    private String piso;
    private String torre;
    private String departamento;
    private String instruccionesDomicilio;

    /**
     * The annotation fixes the JSON key. The Java name can change freely, but the annotation
     * string must keep matching the key the receiver reads.
     */
    @SerializedName("nickName")
    private String alias;

    @SerializedName("phoneNumberCodArea")
    private String phoneAreaCode;

    /**
     * This field has no annotation and goes out as "phoneNumber", while its area code goes out as
     * "phoneNumberCodArea".
     */
    private String phoneNumber;

    @SerializedName("telefonoCelularCodArea")
    private String cellPhoneAreaCode;

    @SerializedName("telefonoCelular")
    private String cellPhoneNumber;

    /**
     * Coordinates and postal code are strings, so they are sent as quoted JSON strings; e.g. a
     * latitude set to "12.5" goes out quoted, not as a number.
     */
    private String latitud;
    private String longitud;
    private String codigoPostal;
    /**
     * This is a string rather than a boolean, so its JSON value is whatever text the caller sets.
     */
    private String verificarGeoRef;

    private String idAddress;

    private String busqueda;

    private String sucPickup;

    /**
     * tipoBarrio and the four country fields, like the location ids, address detail and phone
     * fields, have setters but no getters. Once set, they are read only when the object is
     * serialized.
     */
    private String tipoBarrio;
    private String idCountry;
    private String calleCountry;
    private String loteCountry;
    private String casaCountry;

    public void setIdCountry(String idCountry) {
        this.idCountry = idCountry;
    }
    public void setCalleCountry(String calleCountry) {
        this.calleCountry = calleCountry;
    }
    public void setLoteCountry(String loteCountry) {
        this.loteCountry = loteCountry;
    }
    public void setCasaCountry(String casaCountry) {
        this.casaCountry = casaCountry;
    }
    public void setTipoBarrio(String tipoBarrio) {
        this.tipoBarrio = tipoBarrio;
    }
    public void setIdProvincia(String idProvincia) {
        this.idProvincia = idProvincia;
    }
    public void setIdPartido(String idPartido) {
        this.idPartido = idPartido;
    }
    public void setIdLocalidad(String idLocalidad) {
        this.idLocalidad = idLocalidad;
    }
    public String getCalle() {
        return calle;
    }
    public void setCalle(String calle) {
        this.calle = calle;
    }
    public String getNumero() {
        return numero;
    }
    public void setNumero(String numero) {
        this.numero = numero;
    }
    public void setPiso(String piso) {
        this.piso = piso;
    }
    public void setTorre(String torre) {
        this.torre = torre;
    }
    public void setDepartamento(String departamento) {
        this.departamento = departamento;
    }
    public void setInstruccionesDomicilio(String instruccionesDomicilio) {
        this.instruccionesDomicilio = instruccionesDomicilio;
    }
    public void setAlias(String alias) {
        this.alias = alias;
    }
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    public void setPhoneAreaCode(String phoneAreaCode) {
        this.phoneAreaCode = phoneAreaCode;
    }
    public void setCellPhoneAreaCode(String cellPhoneAreaCode) { this.cellPhoneAreaCode = cellPhoneAreaCode; }
    public void setCellPhoneNumber(String cellPhoneNumber) {
        this.cellPhoneNumber = cellPhoneNumber;
    }
    public String getLatitud() {
        return latitud;
    }
    public void setLatitud(String latitud) {
        this.latitud = latitud;
    }
    public String getLongitud() {
        return longitud;
    }
    public void setLongitud(String longitud) {
        this.longitud = longitud;
    }
    public String getCodigoPostal() {
        return codigoPostal;
    }
    public void setCodigoPostal(String codigoPostal) {
        this.codigoPostal = codigoPostal;
    }
    public String getVerificarGeoRef() {
        return verificarGeoRef;
    }
    public void setVerificarGeoRef(String verificarGeoRef) {
        this.verificarGeoRef = verificarGeoRef;
    }
    public String getIdAddress() {
        return idAddress;
    }
    public void setIdAddress(String idAddress) {
        this.idAddress = idAddress;
    }
    public String getBusqueda() {
        return busqueda;
    }
    public void setBusqueda(String busqueda) {
        this.busqueda = busqueda;
    }
    public String getSucPickup() {
        return sucPickup;
    }
    public void setSucPickup(String sucPickup) {
        this.sucPickup = sucPickup;
    }
}
