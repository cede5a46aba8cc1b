/*
 * Chooses the section class for a home container from the type of its first offer and hands it the
 * container. Returns null for a null context, a null type, or any type other than banner,
 * descuentoDestacado and departamentoDestacado. The container must hold at least one offer, and
 * oferta is not set here.
 */
package com.galvedex.cotodigital.ui.home;

import android.content.Context;

import com.galvedex.cotodigital.model.home.ComponentTypeEnum;
import com.galvedex.cotodigital.model.home.HomeResponse;

public class CotoComponentContainerFactory {

    public static BaseCotoComponent getNewContentSlotBase(HomeResponse.HomeContainersResponse container, Context context){
        if(context == null){
            return null;
        }
        BaseCotoComponent baseCotoComponent = null;
        ComponentTypeEnum typeComponent = container.getOfertas().get(0).getType();
        if( typeComponent != null) {
            switch (typeComponent) {
                case banner:
                    baseCotoComponent = new BannerView(context);
                    break;
				case descuentoDestacado:
					baseCotoComponent = new DescuentoDestacadoView(context);
					break;
				case departamentoDestacado:
					baseCotoComponent = new DepartamentoDestacadoView(context);
					break;
            }
            if(baseCotoComponent != null) {
                baseCotoComponent.setContainer(container);
            }
        }
        return baseCotoComponent;
    }
}
