package com.galvedex.cotodigital.model.checkout;

/**
 * A pickup date for a branch group ("fechasRetiro" of confirmarPago).
 */
public class DtoSucursalFecha {

    /**
     * sucursal identifies a branch, where DtoGrupoFecha carries a delivery group.
     */
    private String sucursal;
    private String fecha;

    public String getSucursal() {
        return sucursal;
    }

    public void setSucursal(String sucursal) {
        this.sucursal = sucursal;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }
}
