/*
 * Maps the component type strings in the JSON payload to Java constants through Gson's
 * SerializedName, so each JSON value is written in this file's annotations rather than as the
 * constant name. A string not listed here does not match any constant, and Gson's enum handling
 * yields null for it.
 */
package com.galvedex.cotodigital.model.home;

import com.google.gson.annotations.SerializedName;

public enum ComponentTypeEnum {
    
    @SerializedName("COTO_OfertasPage") ofertaPage,
    @SerializedName("COTO_OfertasContainer") ofertaPageContainer,
    @SerializedName("COTO_Banner") banner,
    @SerializedName("COTO_Categoria") categoria,
    @SerializedName("COTO_CategoriasDestacadas") categoriasDestacadas,
    @SerializedName("COTO_DeptoDestacado") departamentoDestacado,
    @SerializedName("COTO_DescuentoDestacado") descuentoDestacado,
    @SerializedName("COTO_NDescuento") nDescuento,
    @SerializedName("COTO_Publicidad") publicidad,
    @SerializedName("COTO_VerticalContainer") verticalContainer,
    @SerializedName("COTO_SliderOfertas") sliderOferta,
    @SerializedName("COTO_SliderProductos") sliderProductos,
    @SerializedName("COTO_Slider") slider,
    @SerializedName("COTO_Links") linkCoto,
    @SerializedName("COTO_LinksPrecio") linkPrecio
}
