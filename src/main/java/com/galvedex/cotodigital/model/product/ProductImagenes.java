/*
 * Lists a product's image paths in five sizes, from pathThumb to pathFull, each kept as its own
 * List of Strings that Gson fills from keys of the same names.
 */
package com.galvedex.cotodigital.model.product;

import java.io.Serializable;
import java.util.List;

public class ProductImagenes implements Serializable {

    /**
     * Each list is null when its key is missing, and it is stored and returned as the same object
     * without copying, so callers need a null or empty check before taking an element.
     */
    private List<String> pathThumb;
    private List<String> pathMini;
    private List<String> pathMedium;
    private List<String> pathLarge;
    private List<String> pathFull;

    public List<String> getPathThumb() {
        return pathThumb;
    }

    public void setPathThumb(List<String> pathThumb) {
        this.pathThumb = pathThumb;
    }

    public List<String> getPathLarge() {
        return pathLarge;
    }

    public void setPathLarge( List<String> pathLarge ) {
        this.pathLarge = pathLarge;
    }

    public List<String> getPathFull() {
        return pathFull;
    }

    public void setPathFull( List<String> pathFull ) {
        this.pathFull = pathFull;
    }

    public List<String> getPathMini() {
        return pathMini;
    }

    public void setPathMini(List<String> pathMini) {
        this.pathMini = pathMini;
    }

    public List<String> getPathMedium() {
        return pathMedium;
    }

    public void setPathMedium(List<String> pathMedium) {
        this.pathMedium = pathMedium;
    }
}
