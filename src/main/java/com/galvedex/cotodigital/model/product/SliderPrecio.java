/*
 * Holds a price range as two strings, upper and lower bound, read from the JSON keys upperBound
 * and lowerBound. It is Serializable, so the whole object can be put in an Intent or a Bundle.
 */
package com.galvedex.cotodigital.model.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SliderPrecio implements Serializable {

    /**
     * The bounds are kept as text and never parsed here; a missing key leaves the field null.
     */
    @SerializedName("upperBound")
    private String limiteSuperiorActual;

    @SerializedName("lowerBound")
    private String limiteInferiorActual;

    public String getLimiteSuperiorActual() {
        return limiteSuperiorActual;
    }

    public void setLimiteSuperiorActual(String limiteSuperiorActual) {
        this.limiteSuperiorActual = limiteSuperiorActual;
    }

    public String getLimiteInferiorActual() {
        return limiteInferiorActual;
    }

    public void setLimiteInferiorActual(String limiteInferiorActual) {
        this.limiteInferiorActual = limiteInferiorActual;
    }
}
