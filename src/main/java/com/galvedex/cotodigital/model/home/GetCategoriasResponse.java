/*
 * Holds the category tree reply in three levels. result holds a list of DtoNavigationCategories,
 * each of those holds DtoCategoriaFirstLevel entries, and each of those holds plain DtoCategoria
 * entries at the second level. All the nested types are non-static inner classes, so each instance
 * is tied to an enclosing GetCategoriasResponse.
 */
package com.galvedex.cotodigital.model.home;

import com.galvedex.cotodigital.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GetCategoriasResponse extends BaseResponse {

    private GetCategoriasResultResponse result;

    public GetCategoriasResultResponse getResult() {
        return result;
    }

    public void setResult(GetCategoriasResultResponse result) {
        this.result = result;
    }

    public class GetCategoriasResultResponse implements Serializable {

        List<DtoNavigationCategories> categorias;

        public List<DtoNavigationCategories> getCategorias() {
            return categorias;
        }

        public void setCategorias(List<DtoNavigationCategories> categorias) {
            this.categorias = categorias;
        }
    }


    /**
     * Top-level category node. The extension overrides read and write the same inherited
     * package-private field, so they behave like the base accessors.
     */
    public class DtoNavigationCategories extends DtoCategoria {

        List<DtoCategoriaFirstLevel> firstLevelCategories;

        public List<DtoCategoriaFirstLevel> getFirstLevelCategories() {
            return firstLevelCategories;
        }

        public void setFirstLevelCategories(List<DtoCategoriaFirstLevel> firstLevelCategories) {
            this.firstLevelCategories = firstLevelCategories;
        }

        @Override
        public String getExtension() {
            return extension;
        }

        @Override
        public void setExtension(String extension) {
            this.extension = extension;
        }
    }

    /**
     * Middle level. Its children are plain DtoCategoria, so the tree ends there.
     */
    public class DtoCategoriaFirstLevel extends DtoCategoria {

        List<DtoCategoria> secondLevelCategories;

        public List<DtoCategoria> getSecondLevelCategories() {
            return secondLevelCategories;
        }

        public void setSecondLevelCategories(List<DtoCategoria> secondLevelCategories) {
            this.secondLevelCategories = secondLevelCategories;
        }
    }

}
