/*
 * Holds search state: a filter list, search text, a filter string, a category title and subtitle,
 * and an esCategoria flag. Text, filter and the category strings have setters, while the list and
 * the flag keep their constructor values.
 */
package com.galvedex.cotodigital.helper.ActivityData;

import com.galvedex.cotodigital.model.product.Filtro;

import java.util.ArrayList;

public class SearchFilterData extends ActivityData {

    /**
     * Stored by reference as passed; the constructor does not copy the list.
     */
    ArrayList<Filtro> filtros;
    String searchText;
    String filtro;
    String categoryTitle;
    String categorySubtitle;
    /**
     * A Boolean object, so it can be null as well as true or false.
     */
    Boolean esCategoria;




    /**
     * The parameter order differs from the field order: esCategoria comes third, before filtro.
     * With several String arguments in a row, swapping two of them still compiles, so check each
     * call site.
     */
    public SearchFilterData(ArrayList<Filtro> filtros, String searchText, Boolean esCategoria, String filtro, String categoryTitle, String categorySubtitle) {
        super();
        this.filtros = filtros;
        this.searchText = searchText;
        this.filtro          = filtro;
        this.categoryTitle   = categoryTitle;
        this.categorySubtitle= categorySubtitle;
        this.esCategoria     = esCategoria;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getFiltro() {
        return filtro;
    }
    public void setFiltro(String filtro) {
        this.filtro = filtro;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }
    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getCategorySubtitle() {
        return categorySubtitle;
    }
    public void setCategorySubtitle(String categorySubtitle) {
        this.categorySubtitle = categorySubtitle;
    }
}
