package com.galvedex.cotodigital.model.checkout;

/**
 * The installment chosen for a plan ("idPlanesPago" of confirmarPago). position is the index of
 * the choice in the plan's installment list.
 */
public class DtoPlanCuota {

    private String idPlan;
    private String idCuota;
    private String descripcion;
    /**
     * position is a boxed Integer and may be null. Unboxing it to int throws NullPointerException.
     */
    private Integer position;

    public DtoPlanCuota(String idPlan, String idCuota, String descripcion, Integer position) {
        this.idPlan = idPlan;
        this.idCuota = idCuota;
        this.descripcion = descripcion;
        this.position = position;
    }

    public String getIdPlan() {
        return idPlan;
    }

    public String getIdCuota() {
        return idCuota;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public Integer getPosition() {
        return position;
    }
}
