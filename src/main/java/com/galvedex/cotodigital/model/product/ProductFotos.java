package com.galvedex.cotodigital.model.product;

import java.io.Serializable;
import java.util.List;

public class ProductFotos implements Serializable {

    /**
     * Each list is null when the reply omits it. Check both before indexing.
     */
    private List<String> large;
    private List<String> full;

    public List<String> getLarge() {
        return large;
    }

    public List<String> getFull() {
        return full;
    }
}
