/*
 * Top level of a three-level grid. Each result has an idTipoGrupo, a titulo, a mostrar flag and a
 * list of cabeceras. Each cabecera holds bandas, and each banda has one cupo. A single value is
 * read by walking getCabeceras(), then getBandas(), then getCupo().
 */
package com.galvedex.cotodigital.model.checkout;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DtoGrillaCuposResult {

    /**
     * idTipoGrupo is an Integer here, while DtoEnvio keeps idTipoGrupo as a String, so matching
     * the two needs a conversion such as String.valueOf.
     */
    @SerializedName("idTipoGrupo")
    private Integer idTipoGrupo;

    @SerializedName("titulo")
    private String titulo;

    /**
     * A boxed Boolean that is null when unset, so unboxing it in a condition throws
     * NullPointerException.
     */
    @SerializedName("mostrar")
    private Boolean mostrar;

    @SerializedName("cabeceras")
    private List<DtoGrillaCuposCabecera> cabeceras;

    public List<DtoGrillaCuposCabecera> getCabeceras() {
        return cabeceras;
    }

    public void setCabeceras(List<DtoGrillaCuposCabecera> cabeceras) {
        this.cabeceras = cabeceras;
    }

    public Integer getIdTipoGrupo() {
        return idTipoGrupo;
    }

    public void setIdTipoGrupo(Integer idTipoGrupo) {
        this.idTipoGrupo = idTipoGrupo;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public Boolean getMostrar() {
        return mostrar;
    }

    public void setMostrar(Boolean mostrar) {
        this.mostrar = mostrar;
    }
}
