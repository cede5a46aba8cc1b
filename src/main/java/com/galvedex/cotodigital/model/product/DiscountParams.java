/*
 * Carries the layout values used to draw a discount. These are four margins and two text sizes for
 * the main price area, plus a separate set of four margins for the community variant. All fields
 * are boxed types, so an object built with the no-argument constructor reports null for each until
 * a setter runs. Readers must handle null before unboxing into int or float.
 */
package com.galvedex.cotodigital.model.product;

/**
 * Parámetros para dibujar el descuento
 */
public class DiscountParams {
    /**
     * The plain margins and text sizes apply to the regular discount. The marginComunidad group
     * below is kept apart so each variant can be laid out on its own.
     */
    private Integer marginTop;
    private Integer marginLeft;
    private Integer marginRight;
    private Integer marginBottom;
    private Float textSizePrice;
    private Float textSizeDesc;

    private Integer marginComunidadTop;
    private Integer marginComunidadLeft;
    private Integer marginComunidadRight;
    private Integer marginComunidadBottom;


    public DiscountParams() {
    }

    /**
     * Argument order differs from field order. The two text sizes come first, then the four
     * regular margins in top, left, right, bottom order, then the four community margins in the
     * same order. Swapping the Float and Integer groups fails to compile, but swapping two margins
     * silently misplaces them.
     */
    public DiscountParams(Float textSizePrice, Float textSizeDesc, Integer marginTop, Integer marginLeft, Integer marginRight, Integer marginBottom, Integer marginComunidadTop, Integer marginComunidadLeft, Integer marginComunidadRight, Integer marginComunidadBottom) {
        this.textSizePrice = textSizePrice;
        this.textSizeDesc = textSizeDesc;
        this.marginTop = marginTop;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
        this.marginComunidadTop = marginComunidadTop;
        this.marginComunidadLeft = marginComunidadLeft;
        this.marginComunidadRight = marginComunidadRight;
        this.marginComunidadBottom = marginComunidadBottom;
    }

    /**
     * The community margin accessors mirror the regular ones and do no conversion.
     */
    public Integer getMarginComunidadTop() {
        return marginComunidadTop;
    }

    public void setMarginComunidadTop(Integer marginComunidadTop) {
        this.marginComunidadTop = marginComunidadTop;
    }

    public Integer getMarginComunidadLeft() {
        return marginComunidadLeft;
    }

    public void setMarginComunidadLeft(Integer marginComunidadLeft) {
        this.marginComunidadLeft = marginComunidadLeft;
    }

    public Integer getMarginComunidadRight() {
        return marginComunidadRight;
    }

    public void setMarginComunidadRight(Integer marginComunidadRight) {
        this.marginComunidadRight = marginComunidadRight;
    }

    public Integer getMarginComunidadBottom() {
        return marginComunidadBottom;
    }

    public void setMarginComunidadBottom(Integer marginComunidadBottom) {
        this.marginComunidadBottom = marginComunidadBottom;
    }

    public Integer getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(Integer marginTop) {
        this.marginTop = marginTop;
    }

    public Integer getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(Integer marginLeft) {
        this.marginLeft = marginLeft;
    }


    public Integer getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(Integer marginRight) {
        this.marginRight = marginRight;
    }

    public Integer getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(Integer marginBottom) {
        this.marginBottom = marginBottom;
    }

    /**
     * The text sizes are Float and may be null, so unboxing an unset value throws
     * NullPointerException.
     */
    public Float getTextSizePrice() {
        return textSizePrice;
    }

    public void setTextSizePrice(Float textSizePrice) {
        this.textSizePrice = textSizePrice;
    }

    public Float getTextSizeDesc() {
        return textSizeDesc;
    }

    public void setTextSizeDesc(Float textSizeDesc) {
        this.textSizeDesc = textSizeDesc;
    }
}
