package com.galvedex.cotodigital.model.home;

import java.io.Serializable;
import java.util.List;

/**
 * A component of a home or landing container. type picks the view that draws it; links are its
 * items and ofertas its nested components (sliders of offers). productos is the product list the
 * products slider asks for.
 */
public class HomeOfertaResponse implements Serializable {

    /**
     * Gson deserialises an unknown enum value as null. Check type before switching on it to pick a
     * view.
     */
    private ComponentTypeEnum type;
    private String name;
    private String titulo;
    private String subtitulo;
    private String colorTitulo;
    private String fondoTitulo;
    private String clase;
    private String imagen;
    private String descripcion;
    /**
     * productos is a single string, not a list. It is passed on when the products slider requests
     * its items.
     */
    private String productos;
    /**
     * The element type must also be Serializable. Otherwise serialising this component fails at
     * runtime.
     */
    private List<HomeResponse.LinkComponent> links;
    /**
     * ofertas holds the same type, so components nest. Any walk over them must recurse and
     * tolerate a null list.
     */
    private List<HomeOfertaResponse> ofertas;

    public ComponentTypeEnum getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getSubtitulo() {
        return subtitulo;
    }

    public String getColorTitulo() {
        return colorTitulo;
    }

    public String getFondoTitulo() {
        return fondoTitulo;
    }

    public String getClase() {
        return clase;
    }

    public String getImagen() {
        return imagen;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getProductos() {
        return productos;
    }

    public List<HomeResponse.LinkComponent> getLinks() {
        return links;
    }

    public List<HomeOfertaResponse> getOfertas() {
        return ofertas;
    }
}
