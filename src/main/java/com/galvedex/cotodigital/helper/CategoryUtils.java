/*
 * Keeps the navigation category list in one lazily created shared holder, so one screen can set it
 * and others can read it later.
 */
package com.galvedex.cotodigital.helper;

import com.galvedex.cotodigital.model.home.GetCategoriasResponse;

import java.util.List;

public class CategoryUtils {
    static CategoryUtils instance;

    public static CategoryUtils getInstance() {
        if (instance == null) {
            instance = new CategoryUtils();
        }
        return instance;
    }

    /**
     * Replaces the holder even if one exists, so getCategorias returns null until setCategorias is
     * called again.
     */
    public static void forceNewInstance() {
        instance = new CategoryUtils();
    }

    List<GetCategoriasResponse.DtoNavigationCategories> categorias;

    public List<GetCategoriasResponse.DtoNavigationCategories> getCategorias() {
        return categorias;
    }

    public void setCategorias(List<GetCategoriasResponse.DtoNavigationCategories> categorias) {
        this.categorias = categorias;
    }
}
