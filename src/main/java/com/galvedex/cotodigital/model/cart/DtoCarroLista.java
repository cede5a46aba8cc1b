package com.galvedex.cotodigital.model.cart;

public class DtoCarroLista {

    /**
     * An int, so a non-numeric id in the JSON makes Gson throw.
     */
    private int id;
    private String nombreCarro;
    /**
     * Both the count and the date come as text.
     */
    private String cantidadProductos;
    private String fechaGuardado;

    public int getId() {
        return id;
    }

    public String getNombreCarro() {
        return nombreCarro;
    }

    public String getCantidadProductos() {
        return cantidadProductos;
    }

    public String getFechaGuardado() {
        return fechaGuardado;
    }
}
