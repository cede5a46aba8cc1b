/*
 * Builds the home-screen component for one offer. It picks a BaseCotoComponent subclass from the
 * offer's type, hands it the offer through setOferta, and returns null when the context or type is
 * null or when no case matches.
 */
package com.galvedex.cotodigital.ui.home;

import android.content.Context;

import androidx.annotation.Nullable;

import com.galvedex.cotodigital.model.home.HomeOfertaResponse;

public class CotoComponentOfertaFactory {

    @Nullable
    public static BaseCotoComponent getNewContentSlotBase(HomeOfertaResponse homeResponse, Context context){

        BaseCotoComponent baseCotoComponent = null;

        // Only the context and the type are null-checked. homeResponse itself is dereferenced
        // first, so a null offer throws here rather than returning null.
        if(context != null && homeResponse.getType() != null) {
            switch (homeResponse.getType()) {
                case banner:
                    baseCotoComponent = new CategoriaView(context);
                    break;
                case categoria:
                    baseCotoComponent = new CategoriaDestacadaView(context);
                    break;
                case nDescuento:
                    baseCotoComponent = new NDescuentoView(context);
                    break;
                case slider:
                    baseCotoComponent = new SliderOfertasView(context);
                    break;
                case sliderOferta:
                    baseCotoComponent = new SliderProductosView(context);
                    break;
                case sliderProductos:
                    baseCotoComponent = new SliderView(context);
                    break;
                default:
                    break;
            }
            // setOferta runs only when a case built a view, so a type that falls to default
            // returns null and never touches the offer.
            if (baseCotoComponent != null) baseCotoComponent.setOferta(homeResponse);
        }

        return baseCotoComponent;
    }
}
