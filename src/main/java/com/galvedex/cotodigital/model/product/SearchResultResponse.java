/*
 * Gson model of a product search response, whose result object carries the products, the paging
 * counters, the available filter groups, the groups currently applied, the previous category, an
 * image URL and a landing string. Each field is filled from the JSON key named in its
 * @SerializedName, so Spanish keys such as "paginacion" and "productos" map onto English field
 * names. SearchResultResult and SearchResultPagination are inner classes of this response.
 */
package com.galvedex.cotodigital.model.product;

import com.galvedex.cotodigital.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Clase utilizada para tomar y transformar el resultados de la busqueda.
 */
public class SearchResultResponse extends BaseResponse {

    /**
     * Contiene los datos del listado de productos.
     */
    private SearchResultResult result;

    public SearchResultResult getResult() {
        return result;
    }

    public void setResult(SearchResultResult result) {
        this.result = result;
    }

    /**
     * Clase que contiene los datos del listado de productos.
     */
    public class SearchResultResult {

        /**
         * Datos de paginación de los productos.
         */
        @SerializedName("paginacion")
        private SearchResultPagination pagination;

        /**
         * Datos de los filtros.
         */
        @SerializedName("filtros")
        private List<CategoriaFiltro> filtros;

        /**
         * A key missing from the JSON leaves this list null rather than empty, so callers must
         * check before iterating.
         */
        @SerializedName("productos")
        private List<Product> products;

        /**
         * Applied groups use the same CategoriaFiltro type as the available groups in filtros.
         */
        @SerializedName("filtrosActuales")

        private List<CategoriaFiltro> filtrosActuales;

        /**
         * A single option, not a group: the same Filtro type that
         * FiltrosUtils.getCategoriaAnterior returns and that SearchFilterAdapter compares by name.
         */
        @SerializedName("categoriaAnterior")
        private Filtro categoriaAnterior;

        @SerializedName("imageUrl")
        private String imageUrl;

        @SerializedName("landing")
        private String landing;

        public SearchResultPagination getPagination() {
            return pagination;
        }

        public void setPagination(SearchResultPagination pagination) {
            this.pagination = pagination;
        }

        public List<CategoriaFiltro> getFiltros() {
            return filtros;
        }

        public void setFiltros(List<CategoriaFiltro> filtros) {
            this.filtros = filtros;
        }

        public List<Product> getProducts() {
            return products;
        }

        public void setProducts(List<Product> products) {
            this.products = products;
        }

        public List<CategoriaFiltro> getFiltrosActuales() {
            return filtrosActuales;
        }

        public void setFiltrosActuales(List<CategoriaFiltro> filtrosActuales) {
            this.filtrosActuales = filtrosActuales;
        }

        public Filtro getCategoriaAnterior() {
            return categoriaAnterior;
        }

        public void setCategoriaAnterior(Filtro categoriaAnterior) {
            this.categoriaAnterior = categoriaAnterior;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getLanding() {
            return landing;
        }

        public void setLanding(String landing) {
            this.landing = landing;
        }

        /**
         * The counters are primitive ints, so a paging key missing from the JSON leaves 0 rather
         * than null.
         */
        public class SearchResultPagination {

            @SerializedName("totalRegistros")
            private int totalRecords;

            @SerializedName("primerRegistro")
            private int firstRecord;

            @SerializedName("ultimoRegistro")
            private int lastRecord;

            @SerializedName("registrosPorPagina")
            private int recordsPerPage;

            public int getTotalRecords() {
                return totalRecords;
            }

            public void setTotalRecords(int totalRecords) {
                this.totalRecords = totalRecords;
            }

            public int getFirstRecord() {
                return firstRecord;
            }

            public void setFirstRecord(int firstRecord) {
                this.firstRecord = firstRecord;
            }

            public int getLastRecord() {
                return lastRecord;
            }

            public void setLastRecord(int lastRecord) {
                this.lastRecord = lastRecord;
            }

            public int getRecordsPerPage() {
                return recordsPerPage;
            }

            public void setRecordsPerPage(int recordsPerPage) {
                this.recordsPerPage = recordsPerPage;
            }
        }
    }
}
