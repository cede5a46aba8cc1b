package com.galvedex.cotodigital.model.checkout;

/**
 * The delivery time band chosen for a group, as confirmarPago expects it ("bandasHorarias").
 */
public class DtoGrupoBandaHoraria {

    /**
     * grupo ties the band to its delivery group. desde and hasta are its bounds, kept as strings.
     */
    private String grupo;
    private String desde;
    private String hasta;
    /**
     * costo is text as the reply sends it. Parse it before summing delivery costs.
     */
    private String costo;

    public String getGrupo() {
        return grupo;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

    public String getDesde() {
        return desde;
    }

    public void setDesde(String desde) {
        this.desde = desde;
    }

    public String getHasta() {
        return hasta;
    }

    public void setHasta(String hasta) {
        this.hasta = hasta;
    }

    public String getCosto() {
        return costo;
    }

    public void setCosto(String costo) {
        this.costo = costo;
    }
}
