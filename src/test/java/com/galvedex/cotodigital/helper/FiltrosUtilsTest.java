package com.galvedex.cotodigital.helper;

import static org.junit.Assert.assertEquals;

import com.galvedex.cotodigital.model.product.Filtro;

import org.junit.Test;

/** The "filter" the search and category screens send, as the filter rows and categories change it. */
public class FiltrosUtilsTest {

    /**
     * Builds a row whose URL ends in "N-" plus the token. A "CATEGORIA" header together with
     * esCategoria marks a category.
     */
    private static Filtro filtro(String nombre, String token, boolean esCategoria) {
        Filtro filtro = new Filtro();
        filtro.setNombre(nombre);
        filtro.setUrl("/browse/catalogo/_/N-" + token);
        filtro.setCabecera(esCategoria ? "CATEGORIA" : "Unidad de venta");
        filtro.setEsCategoria(esCategoria);
        return filtro;
    }

    /** Each catalogue URL is cut to its token; the tokens follow "/_/N-" joined with "Z"; a filter added twice counts once. */
    @Test
    public void filtersJoinIntoOneSegment() {
        FiltrosUtils utils = new FiltrosUtils();
        Filtro quesos = filtro("Quesos", "cat0202", true);
        // Quesos is added twice, and order follows the first add: cat0202 and unidad give
        // "/_/N-cat0202Zunidad".
        utils.agregarFiltroAplicar(quesos);
        utils.agregarFiltroAplicar(filtro("Por unidad", "unidad", false));
        utils.agregarFiltroAplicar(quesos);
        assertEquals("/_/N-cat0202Zunidad", utils.aplicarListaFiltros());
    }

    /** The filter rows are rebuilt from each answer, so unchecking one removes the applied filter of that name. */
    @Test
    public void uncheckingRemovesTheFilterOfThatName() {
        FiltrosUtils utils = new FiltrosUtils();
        utils.agregarFiltroAplicar(filtro("Por unidad", "unidad", false));
        utils.agregarFiltroAplicar(filtro("Por kilo", "kilo", false));
        // A new instance with the same name removes the filter, so removal matches by name, not by
        // identity.
        utils.removerFiltroAplicar(filtro("Por unidad", "unidad", false));
        assertEquals("/_/N-kilo", utils.aplicarListaFiltros());
    }

    /** "Limpiar" keeps the category; choosing another category first drops the old one. */
    @Test
    public void clearingKeepsTheCategoryUntilAnotherIsChosen() {
        FiltrosUtils utils = new FiltrosUtils();
        utils.agregarFiltroAplicar(filtro("Quesos", "cat0202", true));
        utils.agregarFiltroAplicar(filtro("Por unidad", "unidad", false));
        // "Limpiar" drops only the non-category filters.
        utils.limpiarFiltrosAplicar();
        assertEquals("/_/N-cat0202", utils.aplicarListaFiltros());

        // The old category must be cleared before adding the new one; afterwards only cat0201 is
        // left.
        utils.limpiarCategoriasFiltrosAplicar();
        utils.agregarFiltroAplicar(filtro("Leches", "cat0201", true));
        assertEquals("/_/N-cat0201", utils.aplicarListaFiltros());
    }
}
