package com.galvedex.cotodigital.model.checkout;

/**
 * A person authorised to receive the order ("personasAdicionales" of confirmarPago). autorizedId
 * is the address slot ("1" or "2") the person came from, empty for one added at checkout.
 */
public class DtoPersonaAdicional {

    private String nombreApellido;
    private String tipoDocumento;
    private String numeroDocumento;
    /**
     * telefono has no getter but is still sent, because serialisation reads fields, not getters.
     */
    private String telefono;
    private String autorizedId;

    /**
     * All five arguments are strings, so a wrong order compiles silently. telefono comes before
     * autorizedId.
     */
    public DtoPersonaAdicional(String nombreApellido, String tipoDocumento, String numeroDocumento, String telefono, String autorizedId) {
        this.nombreApellido = nombreApellido;
        this.tipoDocumento = tipoDocumento;
        this.numeroDocumento = numeroDocumento;
        this.telefono = telefono;
        this.autorizedId = autorizedId;
    }

    public String getNombreApellido() {
        return nombreApellido;
    }

    public String getTipoDocumento() {
        return tipoDocumento;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public String getAutorizedId() {
        return autorizedId;
    }
}
