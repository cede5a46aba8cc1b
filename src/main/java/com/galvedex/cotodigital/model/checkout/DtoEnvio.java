/*
 * Holds one entry of the envios list in CostoEnvioRequest. Each entry has ids for the available
 * service and the group type, a date and bands kept as Strings, an Integer cost and a primitive
 * no-cost flag.
 */
package com.galvedex.cotodigital.model.checkout;

import java.io.Serializable;

public class DtoEnvio implements Serializable {

    private String idServicioDisponible;
    /**
     * A primitive boolean, so it defaults to false and can never be null, unlike costoEnvio.
     */
    private boolean sinCosto;
    private String idTipoGrupo;
    /**
     * fechaEnvio is kept as a String, so no date parsing or validation happens here.
     */
    private String fechaEnvio;
    private String bandasEntrega;
    /**
     * An Integer, so an unset cost is null. sinCosto and costoEnvio are independent, and nothing
     * here forces costoEnvio to 0 when sinCosto is true.
     */
    private Integer costoEnvio;

    public String getBandasEntrega() {
        return bandasEntrega;
    }

    public void setBandasEntrega(String bandasEntrega) {
        this.bandasEntrega = bandasEntrega;
    }

    public Integer getCostoEnvio() {
        return costoEnvio;
    }

    public void setCostoEnvio(Integer costoEnvio) {
        this.costoEnvio = costoEnvio;
    }

    public String getFechaEnvio() {
        return fechaEnvio;
    }

    public void setFechaEnvio(String fechaEnvio) {
        this.fechaEnvio = fechaEnvio;
    }

    public String getIdServicioDisponible() {
        return idServicioDisponible;
    }

    public void setIdServicioDisponible(String idServicioDisponible) {
        this.idServicioDisponible = idServicioDisponible;
    }

    public String getIdTipoGrupo() {
        return idTipoGrupo;
    }

    public void setIdTipoGrupo(String idTipoGrupo) {
        this.idTipoGrupo = idTipoGrupo;
    }

    public boolean isSinCosto() {
        return sinCosto;
    }

    public void setSinCosto(boolean sinCosto) {
        this.sinCosto = sinCosto;
    }
}
