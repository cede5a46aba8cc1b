package com.galvedex.cotodigital.model.checkout;

import java.io.Serializable;
import java.util.List;

/**
 * A payment entity (card product) with its payment form and bank; codigoBanco lists the internal
 * codes the user may type to pick the bank.
 */
public class DtoEntidadPago implements Serializable {

    private String id;
    private String bin;
    private String descripcion;
    /**
     * formaPagoId and formaPago are mapped separately. Neither is derived from the other here.
     */
    private String formaPagoId;
    private DtoFormaPago formaPago;
    private DtoBanco banco;
    /**
     * codigoBanco is null when the reply omits it. Check it before matching a typed code against
     * it.
     */
    private List<String> codigoBanco;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getFormaPagoId() {
        return formaPagoId;
    }

    public DtoFormaPago getFormaPago() {
        return formaPago;
    }

    public DtoBanco getBanco() {
        return banco;
    }

    public List<String> getCodigoBanco() {
        return codigoBanco;
    }

    /**
     * Must stay Serializable because it is a field of the Serializable outer class. Otherwise
     * serialising a DtoEntidadPago throws NotSerializableException.
     */
    public static class DtoBanco implements Serializable {

        private String id;
        private String descripcion;

        public String getId() {
            return id;
        }

        public String getDescripcion() {
            return descripcion;
        }
    }
}
