/*
 * Groups a list of DtoGrillaCuposBandas under one cabecera String. It forms the middle level
 * between DtoGrillaCuposResult and the individual banda and cupo pairs. The bandas list stays null
 * when its JSON key is absent.
 */
package com.galvedex.cotodigital.model.checkout;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DtoGrillaCuposCabecera {

    @SerializedName("cabecera")
    private String cabecera;

    @SerializedName("bandas")
    private List<DtoGrillaCuposBandas> bandas;

    public List<DtoGrillaCuposBandas> getBandas() {
        return bandas;
    }

    public void setBandas(List<DtoGrillaCuposBandas> bandas) {
        this.bandas = bandas;
    }

    public String getCabecera() {
        return cabecera;
    }

    public void setCabecera(String cabecera) {
        this.cabecera = cabecera;
    }
}
