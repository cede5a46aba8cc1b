/*
 * Holds the state of a search result view: query and category texts, a filter, price bounds, an
 * order type, a view name and the current page. query, filter, the category title and subtitle,
 * currentPage and vista have setters; categoryQuery, the price bounds and orderType can only come
 * from the full constructor.
 */
package com.galvedex.cotodigital.helper.ActivityData;

public class SearchResultData extends ActivityData {

    private String query;
    private String categoryQuery;
    private String categoryTitle;
    private String categorySubtitle;
    private String filter;
    /**
     * An Integer, so it is null after the no-argument constructor rather than zero.
     */
    private Integer currentPage;

    /**
     * Both price bounds are stored as strings with no numeric check and have no setters.
     */
    private String filtro_precio_max;
    private String filtro_precio_min;
    private String vista;
    private String orderType;

    /**
     * The argument order differs from the field order: max price comes before min, orderType
     * before currentPage, and vista is last. Several adjacent String parameters mean a swap still
     * compiles.
     */
    public SearchResultData(String query, String categoryQuery, String categoryTitle, String categorySubtitle, String filter, String filtro_precio_max, String filtro_precio_min, String orderType, Integer currentPage, String vista) {
        super();
        this.query = query;
        this.categoryQuery    = categoryQuery;
        this.categoryTitle    = categoryTitle;
        this.categorySubtitle = categorySubtitle;
        this.filter = filter;
        this.currentPage = currentPage;
        this.filtro_precio_max = filtro_precio_max;
        this.filtro_precio_min = filtro_precio_min;
        this.vista = vista;
        this.orderType = orderType;
    }
    /**
     * Leaves every field null; categoryQuery, the price bounds and orderType stay null because
     * they have no setters.
     */
    public SearchResultData(){}

    public String getQuery() {
        return query;
    }
    public void setQuery(String query) {this.query = query; }

    public String getOrderType() {
        return orderType;
    }

    public String getFilter() {
        return filter;
    }
    /**
     * The parameter is named filtro but writes the filter field.
     */
    public void setFilter(String filtro) {
        this.filter = filtro;
    }

    public String getCategoryQuery() {return categoryQuery;}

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

    public String getFiltro_precio_max() { return filtro_precio_max; }

    public String getFiltro_precio_min() {return filtro_precio_min;}

    public Integer getCurrentPage() {
        return currentPage;
    }
    public void setCurrentPage(Integer currentPage) {this.currentPage = currentPage;}

    public String getVista() {
        return vista;
    }
    public void setVista(String vista) {this.vista = vista;}
}
