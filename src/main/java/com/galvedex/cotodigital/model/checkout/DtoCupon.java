/*
 * Describes one coupon as four text fields plus a selection flag. Instances appear in the cupones
 * lists of ConfirmPaymentDataRequest and CostoEnvioRequest.
 */
package com.galvedex.cotodigital.model.checkout;

import java.io.Serializable;

public class DtoCupon implements Serializable {

    private String descripcion;
    private String cupon;
    private String idCampania;
    private String tipoPromocion;
    private Boolean selected;

    public DtoCupon() {
        // Starts unselected, so a freshly built coupon reads false instead of null. Only
        // setSelected changes the flag.
        selected = false;
    }

    public String getTipoPromocion() {
        return tipoPromocion;
    }

    public void setTipoPromocion(String tipoPromocion) {
        this.tipoPromocion = tipoPromocion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getCupon() {
        return cupon;
    }

    public void setCupon(String cupon) {
        this.cupon = cupon;
    }

    public String getIdCampania() {
        return idCampania;
    }

    public void setIdCampania(String idCampania) {
        this.idCampania = idCampania;
    }

    /**
     * Returns the boxed Boolean as stored. After setSelected(null) it returns null, and using that
     * result directly in an if unboxes it and throws NullPointerException.
     */
    public Boolean isSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
