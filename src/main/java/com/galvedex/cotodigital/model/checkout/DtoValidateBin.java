package com.galvedex.cotodigital.model.checkout;

/**
 * A card BIN check of getValidacionesBin; validaLuhn "0" means the Luhn check is skipped.
 */
public class DtoValidateBin {

    private String bin;
    /**
     * validaLuhn is a text flag. Compare it as a string instead of parsing it.
     */
    private String validaLuhn;
    /**
     * entidadPago is null when the reply omits it.
     */
    private DtoEntidadPago entidadPago;

    public String getBin() {
        return bin;
    }

    public String getValidaLuhn() {
        return validaLuhn;
    }

    public DtoEntidadPago getEntidadPago() {
        return entidadPago;
    }
}
