/*
 * Base for home-screen sections. It holds the data, either one oferta or a whole container, and
 * builds the section's View on request instead of drawing itself. Callers set the data a subclass
 * reads and then call createViewIfNeeded.
 */
package com.galvedex.cotodigital.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galvedex.cotodigital.model.home.HomeOfertaResponse;
import com.galvedex.cotodigital.model.home.HomeResponse;

/**
 * Base component to be extended
 */
public abstract class BaseCotoComponent extends View {

    protected HomeOfertaResponse oferta;

    HomeResponse.HomeContainersResponse container;

    public BaseCotoComponent(Context context) {
        super(context);
    }

    public BaseCotoComponent(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    public HomeOfertaResponse getOferta() {
        return oferta;
    }

    public void setOferta(HomeOfertaResponse oferta) {
        this.oferta = oferta;
    }

    public HomeResponse.HomeContainersResponse getContainer() {
        return container;
    }

    public void setContainer(HomeResponse.HomeContainersResponse container) {
        this.container = container;
    }

    /**
     * Returns null when the subclass rejects its data, so callers must handle a missing view.
     */
    public View createViewIfNeeded(Context context){
        if (!isValidData()) {
            return null;
        }
        return createView(context);
    }
    protected abstract View createView(Context context);
    protected abstract boolean isValidData();
}
