package com.galvedex.cotodigital.model.user.address;

/**
 * A geo-referenced address; two of them are compared by diferenciaGeoRef.
 */
public class DtoGeoRef {

    /**
     * Most fields can only be written here; only cpa, lat and lng can be read back.
     */
    private String calles;
    private String cpa;
    private String pais;
    private String provincia;
    private String localidad;
    private String partido;
    /**
     * Coordinates are kept as text, exactly as the callers set them.
     */
    private String lat;
    private String lng;

    public void setCalles(String calles) {
        this.calles = calles;
    }

    public String getCpa() {
        return cpa;
    }

    public void setCpa(String cpa) {
        this.cpa = cpa;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public void setProvincia(String provincia) {
        this.provincia = provincia;
    }

    public void setLocalidad(String localidad) {
        this.localidad = localidad;
    }

    public void setPartido(String partido) {
        this.partido = partido;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
