/*
 * Pairs a banda with its cupo, both Strings bound to JSON keys of the same names. It is the
 * innermost level of DtoGrillaCuposResult, so a numeric cupo such as "5" must be parsed before any
 * arithmetic.
 */
package com.galvedex.cotodigital.model.checkout;

import com.google.gson.annotations.SerializedName;

public class DtoGrillaCuposBandas {

    @SerializedName("banda")
    private String banda;

    @SerializedName("cupo")
    private String cupo;

    public String getBanda() {
        return banda;
    }

    public void setBanda(String banda) {
        this.banda = banda;
    }

    public String getCupo() {
        return cupo;
    }

    public void setCupo(String cupo) {
        this.cupo = cupo;
    }
}
