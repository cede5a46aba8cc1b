package com.galvedex.cotodigital.model.checkout;

/**
 * A date for a delivery group ("fechasEntrega" / "fechasCobro" of confirmarPago).
 */
public class DtoGrupoFecha {

    private String grupo;
    private String fecha;

    /**
     * Kept because the two-argument constructor removes Java's implicit no-argument one.
     */
    public DtoGrupoFecha() {
    }

    /**
     * grupo comes first. Both arguments are strings, so a swapped call still compiles.
     */
    public DtoGrupoFecha(String grupo, String fecha) {
        this.grupo = grupo;
        this.fecha = fecha;
    }

    public String getGrupo() {
        return grupo;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }
}
