/*
 * Holds an order status: its id, description, last-update date, extra information, and the image
 * and map URLs. Every field is a String returned as stored. The object carries no parsing, so date
 * handling and URL loading happen in the code that displays it.
 */
package com.galvedex.cotodigital.model.product;

public class DtoEstadoPedido {

    private String descripcionEstado;
    private String fechaUltimaNovedad;
    private String idEstado;
    private String infoAdicional;
    /**
     * There are two separate image URLs, one for the cancelled case and one for the current
     * status. The display code picks one based on the order's cancelled flag.
     */
    private String urlImgCancelado;
    private String urlImgEstado;
    private String urlMapa;

    public String getDescripcionEstado() {
        return descripcionEstado;
    }

    public void setDescripcionEstado(String descripcionEstado) {
        this.descripcionEstado = descripcionEstado;
    }

    public String getFechaUltimaNovedad() {
        return fechaUltimaNovedad;
    }

    public void setFechaUltimaNovedad(String fechaUltimaNovedad) {
        this.fechaUltimaNovedad = fechaUltimaNovedad;
    }

    public String getIdEstado() {
        return idEstado;
    }

    public void setIdEstado(String idEstado) {
        this.idEstado = idEstado;
    }

    public String getInfoAdicional() {
        return infoAdicional;
    }

    public void setInfoAdicional(String infoAdicional) {
        this.infoAdicional = infoAdicional;
    }

    public String getUrlImgCancelado() {
        return urlImgCancelado;
    }

    public void setUrlImgCancelado(String urlImgCancelado) {
        this.urlImgCancelado = urlImgCancelado;
    }

    public String getUrlImgEstado() {
        return urlImgEstado;
    }

    public void setUrlImgEstado(String urlImgEstado) {
        this.urlImgEstado = urlImgEstado;
    }

    public String getUrlMapa() {
        return urlMapa;
    }

    public void setUrlMapa(String urlMapa) {
        this.urlMapa = urlMapa;
    }
}
