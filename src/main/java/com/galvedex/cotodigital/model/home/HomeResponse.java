/*
 * Models the home screen reply as nested lists. result leads to home, each HomeResult holds
 * mainContent, each HomeContainers holds containers, and each HomeContainersResponse holds ofertas
 * of type HomeOfertaResponse. A consumer walks these levels in that order to reach the offers. Any
 * level may be null when absent from the payload. LinkComponent is a separate link model whose
 * component kind is a ComponentTypeEnum.
 */
package com.galvedex.cotodigital.model.home;

import com.galvedex.cotodigital.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class HomeResponse extends BaseResponse implements Serializable {

    private HomeResultResponse result;

    public HomeResultResponse getResult() {
        return result;
    }

    public void setResult(HomeResultResponse result) {
        this.result = result;
    }

    /**
     * Non-static and Serializable, like every nested class here. Each instance is bound to an
     * enclosing HomeResponse.
     */
    public class HomeResultResponse implements Serializable {

        private List<HomeResult> home;

        public List<HomeResult> getHome() {
            return home;
        }

        public void setHome(List<HomeResult> home) {
            this.home = home;
        }
    }

    public class HomeResult implements Serializable {

        private List<HomeContainers> mainContent;

        public List<HomeContainers> getMainContent() {
            return mainContent;
        }

        public void setMainContent(List<HomeContainers> mainContent) {
            this.mainContent = mainContent;
        }
    }

    /**
     * One step in the chain. It only wraps the containers list that sits between mainContent and
     * the offer lists.
     */
    public class HomeContainers implements Serializable {
        private List<HomeContainersResponse> containers;

        public List<HomeContainersResponse> getContainers() {
            return containers;
        }

        public void setContainers(List<HomeContainersResponse> containers) {
            this.containers = containers;
        }
    }


    public class HomeContainersResponse implements Serializable {
        private List<HomeOfertaResponse> ofertas;

        public List<HomeOfertaResponse> getOfertas() {
            return ofertas;
        }

        public void setOfertas(List<HomeOfertaResponse> ofertas) {
            this.ofertas = ofertas;
        }

    }

    /**
     * Describes one link entry: its label, search term, image, prices kept as strings, the search
     * kind and a subtitle. The type field uses ComponentTypeEnum, so its JSON value must be one of
     * the names mapped there.
     */
    public class LinkComponent implements Serializable {
        private String name;
        private String busqueda;
        private String imagen;
        private ComponentTypeEnum type;
        /**
         * Both prices are kept as text, so any numeric formatting or comparison falls to the
         * caller.
         */
        private String precioAnterior;
        private String precioDescuento;
        private String tipoBusqueda;
        private String subtitulo;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBusqueda() {
            return busqueda;
        }

        public void setBusqueda(String busqueda) {
            this.busqueda = busqueda;
        }

        public String getImagen() {
            return imagen;
        }

        public void setImagen(String imagen) {
            this.imagen = imagen;
        }

        public ComponentTypeEnum getType() {
            return type;
        }

        public void setType(ComponentTypeEnum type) {
            this.type = type;
        }

        public String getPrecioAnterior() {
            return precioAnterior;
        }

        public void setPrecioAnterior(String precioAnterior) {
            this.precioAnterior = precioAnterior;
        }

        public String getPrecioDescuento() {
            return precioDescuento;
        }

        public void setPrecioDescuento(String precioDescuento) {
            this.precioDescuento = precioDescuento;
        }

        public String getTipoBusqueda() {
            return tipoBusqueda;
        }

        public void setTipoBusqueda(String tipoBusqueda) {
            this.tipoBusqueda = tipoBusqueda;
        }

        /**
         * True only when tipoBusqueda equals "A" ignoring case, so "a" also counts. The literal is
         * the receiver, so a null tipoBusqueda gives false instead of throwing.
         */
        public boolean isBusquedaProducto(){
            return "A".equalsIgnoreCase(tipoBusqueda);
        }

        public String getSubtitulo() {
            return subtitulo;
        }

        public void setSubtitulo(String subtitulo) {
            this.subtitulo = subtitulo;
        }
    }

}
