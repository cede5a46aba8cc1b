package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.checkout.DtoAutorizado;

import java.io.Serializable;

/**
 * A delivery address or pickup branch of the user ("domicilios" / "domiciliosPickUp"). An address
 * with countryId "0" and no lat/lng is incomplete. isPickup is set by the client after loading.
 */
public class Address implements Serializable {

    private String id;
    private String nickName;
    private String calle;
    private String numero;
    private String piso;
    private String depto;
    private String torre;
    private String provinciaDesc;
    private String localidadDesc;
    /**
     * countryId is text. Compare it with "0" as a string, alongside empty or null lat and lng, to
     * detect an incomplete address.
     */
    private String countryId;
    /**
     * lat and lng are strings. Parse them before use on a map, and expect null or empty for an
     * incomplete address.
     */
    private String lat;
    private String lng;
    private String instrucciones;
    private String telefono;
    private String celular;
    private String sucursal;
    private String textoSucursal;
    private String textoSucursalWarning;
    /**
     * selected has no setter, so it reflects only the loaded reply.
     */
    private boolean selected;
    /**
     * Because the field keeps the "is" prefix, its serialised key is "isPickup". The accessors are
     * getIsPickup and setIsPickup.
     */
    private boolean isPickup;
    /**
     * Address can serialise only because DtoAutorizado implements Serializable. Dropping that
     * breaks passing Address as an extra.
     */
    private DtoAutorizado autorizado1;
    private DtoAutorizado autorizado2;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCalle() {
        return calle;
    }

    public String getNumero() {
        return numero;
    }

    public String getPiso() {
        return piso;
    }

    public String getDepto() {
        return depto;
    }

    public String getTorre() {
        return torre;
    }

    public String getProvinciaDesc() {
        return provinciaDesc;
    }

    public String getLocalidadDesc() {
        return localidadDesc;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getInstrucciones() {
        return instrucciones;
    }

    public String getTelefono() {
        return telefono;
    }

    public String getCelular() {
        return celular;
    }

    public String getSucursal() {
        return sucursal;
    }

    public String getTextoSucursal() {
        return textoSucursal;
    }

    public String getTextoSucursalWarning() {
        return textoSucursalWarning;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean getIsPickup() {
        return isPickup;
    }

    public void setIsPickup(boolean isPickup) {
        this.isPickup = isPickup;
    }

    public DtoAutorizado getAutorizado1() {
        return autorizado1;
    }

    public DtoAutorizado getAutorizado2() {
        return autorizado2;
    }
}
