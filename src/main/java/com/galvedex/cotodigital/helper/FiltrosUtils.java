/*
 * Keeps shared product-filter state in a lazily created singleton. Filters the user picks build up
 * in filtrosAplicar; aplicarListaFiltros joins their URL fragments into a single path segment,
 * saves it as filtroActual and regroups the same filters by header into listaFiltrosActuales.
 * Separate clear methods remove either the category filters or the other filters from the pending
 * list.
 */
package com.galvedex.cotodigital.helper;

import com.galvedex.cotodigital.model.product.CategoriaFiltro;
import com.galvedex.cotodigital.model.product.Filtro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FiltrosUtils {

    List<CategoriaFiltro> listaFiltros;
    ArrayList<CategoriaFiltro> listaFiltrosActuales;

    List<Filtro> filtrosAplicar;
    String filtroActual = "";

    /**
     * Created on the first getInstance call and reused after that. The constructor is public, so
     * other instances can still be made.
     */
    static FiltrosUtils instance;

    Filtro categoriaActual;
    Filtro categoriaAnterior;

    public static FiltrosUtils getInstance(){
        if(instance == null) {
            instance = new FiltrosUtils();
        }

        return instance;
    }

    public FiltrosUtils(){
        filtrosAplicar = new ArrayList<>();
    }

    public List<CategoriaFiltro> getListaFiltros() {
        return listaFiltros;
    }

    public void setListaFiltros(List<CategoriaFiltro> listaFiltros) {
        this.listaFiltros = listaFiltros;
    }

    public ArrayList<CategoriaFiltro> getListaFiltrosActuales() {
        return listaFiltrosActuales;
    }

    public void setListaFiltrosActuales(ArrayList<CategoriaFiltro> listaFiltrosActuales) {
        this.listaFiltrosActuales = listaFiltrosActuales;
    }

    /**
     * Builds "/_/N-" and appends each filter URL with every "Z" removed, joining them with "Z".
     * For example, URLs "12" and "3Z4" give "/_/N-12Z34"; an empty list gives "/_/N-". The HashMap
     * sets the order of the regrouped list, not the order the filters were added.
     */
    public String aplicarListaFiltros(){

        StringBuilder sbFiltro = new StringBuilder();
        Map<String, ArrayList<Filtro>> listaFiltrosAplicar = new HashMap<>();
        Integer cont = 0;

        sbFiltro.append("/_/N-");

        for(Filtro filtro : filtrosAplicar){
            cont++;
            sbFiltro.append(filtro.getUrl().replace("Z",""));

            if(cont < filtrosAplicar.size()) {
                sbFiltro.append("Z");
            }

            if(listaFiltrosAplicar.containsKey(filtro.getCabecera())){
                listaFiltrosAplicar.get(filtro.getCabecera()).add(filtro);
            } else {
                ArrayList<Filtro> listaAplicar = new ArrayList<>();
                listaAplicar.add(filtro);
                listaFiltrosAplicar.put(filtro.getCabecera(), listaAplicar);
            }
        }

        if(listaFiltrosActuales == null) {
            listaFiltrosActuales = new ArrayList<>();
        }

        listaFiltrosActuales.clear();

        for(String cabecera: listaFiltrosAplicar.keySet()){
            CategoriaFiltro categoriaFiltro = new CategoriaFiltro(cabecera, listaFiltrosAplicar.get(cabecera));
            listaFiltrosActuales.add(categoriaFiltro);
        }

        filtroActual = sbFiltro.toString();
        return sbFiltro.toString();
    }

    public void agregarFiltroAplicar(Filtro filtro) {
        if(!filtrosAplicar.contains(filtro)){
            // Catalog URLs are cut to what follows "/_/" plus two more characters:
            // "/browse/catalogo/_/N-abc" becomes "abc". Duplicates are detected with
            // Filtro.equals.
            if(filtro.getUrl().contains("/browse/catalogo")) {
                filtro.setUrl(filtro.getUrl().substring(filtro.getUrl().indexOf("/_/") + 5));
            }

            filtrosAplicar.add(filtro);
        }
    }

    /**
     * Matches by nombre, not equals, and removes only the first match.
     */
    public void removerFiltroAplicar(Filtro filtro) {
        Iterator<Filtro> filtroIterator = filtrosAplicar.iterator();
        while(filtroIterator.hasNext()){
            Filtro filtroAplicar = filtroIterator.next();
            if(filtro.getNombre().equals(filtroAplicar.getNombre())){
                filtroIterator.remove();
                break;
            }
        }
    }

    /**
     * Keeps only category filters; limpiarCategoriasFiltrosAplicar below does the opposite.
     */
    public void limpiarFiltrosAplicar(){
        Iterator<Filtro> filtroIterator = filtrosAplicar.iterator();
        while(filtroIterator.hasNext()){
            if(!filtroIterator.next().getEsCategoria())
                filtroIterator.remove();
        }
    }

    public void limpiarCategoriasFiltrosAplicar(){

        Iterator<Filtro> filtroIterator = filtrosAplicar.iterator();
        while(filtroIterator.hasNext()){
            Filtro filtro = filtroIterator.next();
            if(filtro.getEsCategoria())
                filtroIterator.remove();
        }
    }

    /**
     * Resets categoriaActual, the built path and the grouped list, but leaves filtrosAplicar and
     * categoriaAnterior unchanged.
     */
    public void limpiarFiltrosActuales(){
        this.categoriaActual = null;
        this.filtroActual = "";

        if(listaFiltrosActuales != null)
            listaFiltrosActuales.clear();
    }

    public List<Filtro> getFiltrosAplicar() {
        return filtrosAplicar;
    }

    public String getFiltroActual() {
        return filtroActual;
    }

    public Filtro getCategoriaAnterior() {
        return categoriaAnterior;
    }

    public void setCategoriaAnterior(Filtro categoriaAnterior) {
        this.categoriaAnterior = categoriaAnterior;
    }

    public Filtro getCategoriaActual() {
        return categoriaActual;
    }

    public void setCategoriaActual(Filtro categoriaActual) {
        this.categoriaActual = categoriaActual;
    }
}
