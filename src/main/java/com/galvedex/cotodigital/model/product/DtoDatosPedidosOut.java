/*
 * Describes one order entry. It holds the order id, an id labelled CteFte, two date strings, a
 * cancelled flag and a current-state flag. It nests its status as a DtoEstadoPedido, which carries
 * the descriptive details. The dates stay as raw strings, so parsing and formatting are left to
 * callers.
 */
package com.galvedex.cotodigital.model.product;

public class DtoDatosPedidosOut {

    /**
     * Boxed Booleans may be null when the field is absent. Comparing them with == true or unboxing
     * them then throws NullPointerException.
     */
    private Boolean esCancelado;
    private Boolean esEstadoActual;
    private String fecha;
    private String fechaUltNovedad;
    private String idPedido;
    private String idPedidoCteFte;
    /**
     * The nested status object holds its own date string, separate from fechaUltNovedad here.
     */
    private DtoEstadoPedido estadoPedido;

    public Boolean getEsEstadoActual() {
        return esEstadoActual;
    }

    public void setEsEstadoActual(Boolean esEstadoActual) {
        this.esEstadoActual = esEstadoActual;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getFechaUltNovedad() {
        return fechaUltNovedad;
    }

    public void setFechaUltNovedad(String fechaUltNovedad) {
        this.fechaUltNovedad = fechaUltNovedad;
    }

    public String getIdPedido() {
        return idPedido;
    }

    public void setIdPedido(String idPedido) {
        this.idPedido = idPedido;
    }

    public String getIdPedidoCteFte() {
        return idPedidoCteFte;
    }

    public void setIdPedidoCteFte(String idPedidoCteFte) {
        this.idPedidoCteFte = idPedidoCteFte;
    }

    public DtoEstadoPedido getEstadoPedido() {
        return estadoPedido;
    }

    public void setEstadoPedido(DtoEstadoPedido estadoPedido) {
        this.estadoPedido = estadoPedido;
    }

    public Boolean getEsCancelado() {
        return esCancelado;
    }

    public void setEsCancelado(Boolean esCancelado) {
        this.esCancelado = esCancelado;
    }
}
