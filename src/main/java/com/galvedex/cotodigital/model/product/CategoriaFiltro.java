/*
 * Groups filters under a named category. It holds the list of Filtro entries, an optional
 * SliderPrecio, and text fields for a price property, slider bounds and the current filter
 * selection. It is a plain holder with no logic.
 */
package com.galvedex.cotodigital.model.product;

import java.util.ArrayList;

public class CategoriaFiltro {

    private String nombre;
    private ArrayList<Filtro> filtros;
    private SliderPrecio sliderPrecio;
    private String priceProperty;
    /**
     * The slider bounds are Strings, not numbers, so callers must parse them before comparing.
     */
    private String sliderMax;
    private String sliderMin;
    /**
     * Kept as a single String rather than a list. Its format is whatever the producer writes.
     */
    private String filtrosActuales;

    public CategoriaFiltro() {
    }

    /**
     * Sets only the name and the filter list. The slider and price fields stay null until set.
     */
    public CategoriaFiltro(String nombre, ArrayList<Filtro> filtros) {
        this.nombre = nombre;
        this.filtros = filtros;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public ArrayList<Filtro> getFiltros() {
        return filtros;
    }

    public void setFiltros(ArrayList<Filtro> filtros) {
        this.filtros = filtros;
    }

    public SliderPrecio getSliderPrecio() {
        return sliderPrecio;
    }

    public void setSliderPrecio(SliderPrecio sliderPrecio) {
        this.sliderPrecio = sliderPrecio;
    }

    public String getPriceProperty() {
        return priceProperty;
    }

    public void setPriceProperty(String priceProperty) {
        this.priceProperty = priceProperty;
    }

    public String getSliderMax() {
        return sliderMax;
    }

    public void setSliderMax(String sliderMax) {
        this.sliderMax = sliderMax;
    }

    public String getSliderMin() {
        return sliderMin;
    }

    public void setSliderMin(String sliderMin) {
        this.sliderMin = sliderMin;
    }

    public String getFiltrosActuales() {
        return filtrosActuales;
    }

    public void setFiltrosActuales(String filtrosActuales) {
        this.filtrosActuales = filtrosActuales;
    }
}
