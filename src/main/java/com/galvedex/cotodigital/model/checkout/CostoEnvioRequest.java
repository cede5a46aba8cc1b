/*
 * Bundles DtoEnvio entries and DtoCupon entries under the explicit JSON keys "envios" and
 * "cupones". Both fields are typed as ArrayList, so only that implementation, or a subclass of it,
 * can be assigned through the setters.
 */
package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CostoEnvioRequest extends BaseResponse {

    @SerializedName("envios")
    private ArrayList<DtoEnvio> envios;

    @SerializedName("cupones")
    private ArrayList<DtoCupon> cupones;

    public ArrayList<DtoEnvio> getEnvios() {
        return envios;
    }

    public void setEnvios(ArrayList<DtoEnvio> envios) {
        this.envios = envios;
    }

    public ArrayList<DtoCupon> getCupones() {
        return cupones;
    }

    public void setCupones(ArrayList<DtoCupon> cupones) {
        this.cupones = cupones;
    }

}
