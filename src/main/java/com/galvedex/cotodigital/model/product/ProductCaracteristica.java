package com.galvedex.cotodigital.model.product;

import java.io.Serializable;
import java.util.List;

public class ProductCaracteristica implements Serializable {

    /**
     * listaGrupo is null when the reply omits it. Each entry is a name/description pair.
     */
    private List<ProductDescripcionCaracteristica> listaGrupo;

    public List<ProductDescripcionCaracteristica> getListaGrupo() {
        return listaGrupo;
    }
}
