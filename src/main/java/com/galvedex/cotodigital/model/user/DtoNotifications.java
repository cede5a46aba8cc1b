/*
 * Holds one order notification as Gson reads it by field name from JSON. It mixes plain strings
 * with nested objects for a state, a pickup branch and two dates. Two inner classes model those
 * nested dates and that state. Getters return exactly what was stored and apply no defaults, so
 * every field may be null when the reply omits it.
 */
package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.product.DtoEntregaRetiro;
import com.galvedex.cotodigital.model.product.DtoPickupSucursal;

public class DtoNotifications {

    private DtoEstado estado;
    private DtoPickupSucursal sucursal;
    /**
     * This is a boxed Boolean, so it is null when the key is absent, and unboxing it in a
     * condition would then throw NullPointerException.
     */
    private Boolean esPickUp;
    /**
     * The purchase and delivery dates share the DtoFechaCompra wrapper, so each arrives as an
     * object holding time rather than as a bare number.
     */
    private DtoFechaCompra fechaCompra;
    private DtoFechaCompra fechaEntrega;
    private String urlImagen;
    /**
     * numeroPedido and orderID are read from separate keys, and nothing here ties one to the
     * other.
     */
    private String numeroPedido;
    private String tipoNotificacion;
    private String textNotificacion;
    private String descripcion;
    private String orderID;
    private String tipoProductos;
    /**
     * Kept as the raw String received, under the key "cre".
     */
    private String cre;

    public String getCre() {
        return cre;
    }
    public void setCre(String cre) {
        this.cre = cre;
    }
    public String getDescripcion() {
        return descripcion;
    }
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
    public Boolean getEsPickUp() {
        return esPickUp;
    }
    public void setEsPickUp(Boolean esPickUp) {
        this.esPickUp = esPickUp;
    }
    public DtoEstado getEstado() {
        return estado;
    }
    public void setEstado(DtoEstado estado) {
        this.estado = estado;
    }
    public DtoFechaCompra getFechaCompra() {
        return fechaCompra;
    }
    public void setFechaCompra(DtoFechaCompra fechaCompra) {
        this.fechaCompra = fechaCompra;
    }
    public DtoFechaCompra getFechaEntrega() {
        return fechaEntrega;
    }
    public void setFechaEntrega(DtoFechaCompra fechaEntrega) {
        this.fechaEntrega = fechaEntrega;
    }
    public String getNumeroPedido() {
        return numeroPedido;
    }
    public void setNumeroPedido(String numeroPedido) {
        this.numeroPedido = numeroPedido;
    }
    public String getOrderID() {
        return orderID;
    }
    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
    public DtoPickupSucursal getSucursal() {
        return sucursal;
    }
    public void setSucursal(DtoPickupSucursal sucursal) {
        this.sucursal = sucursal;
    }
    public String getTipoNotificacion() {
        return tipoNotificacion;
    }
    public void setTipoNotificacion(String tipoNotificacion) {
        this.tipoNotificacion = tipoNotificacion;
    }
    public String getTextNotificacion() {
        return textNotificacion;
    }
    public void setTextNotificacion(String textNotificacion) {
        this.textNotificacion = textNotificacion;
    }
    public String getTipoProductos() {
        return tipoProductos;
    }
    public void setTipoProductos(String tipoProductos) {
        this.tipoProductos = tipoProductos;
    }
    public String getUrlImagen() {
        return urlImagen;
    }
    public void setUrlImagen(String urlImagen) {
        this.urlImagen = urlImagen;
    }

    /**
     * Wraps a single Long time. Because it is boxed, a date object sent without time yields null
     * rather than zero.
     */
    public class DtoFechaCompra {
        private Long time;

        public Long getTime() {
            return time;
        }
        public void setTime(Long time) {
            this.time = time;
        }
    }

    /**
     * Carries the state twice, as plain text and as HTML, plus a DtoEntregaRetiro. Choosing which
     * text to show is left to the caller.
     */
    public class DtoEstado {
        private String descripcion;
        private DtoEntregaRetiro entregaRetiro;
        private String htmlDescripcion;
        public String getDescripcion() {
            return descripcion;
        }
        public void setDescripcion(String descripcion) {
            this.descripcion = descripcion;
        }
        public DtoEntregaRetiro getEntregaRetiro() {
            return entregaRetiro;
        }
        public void setEntregaRetiro(DtoEntregaRetiro entregaRetiro) {
            this.entregaRetiro = entregaRetiro;
        }
        public String getHtmlDescripcion() {
            return htmlDescripcion;
        }
        public void setHtmlDescripcion(String htmlDescripcion) {
            this.htmlDescripcion = htmlDescripcion;
        }
    }
}
