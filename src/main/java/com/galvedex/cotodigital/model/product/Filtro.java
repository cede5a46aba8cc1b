package com.galvedex.cotodigital.model.product;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A search filter value: url is its navigation segment, cabecera the filter group it belongs to
 * (e.g. "CATEGORIA"). Parcelable because filter lists travel as intent extras.
 */
public class Filtro implements Parcelable {

    private String nombre;
    private String url;
    private String cabecera;
    private boolean chequeado;
    private boolean esCategoria;

    public Filtro() {
    }

    /**
     * Fields are read in the exact order writeToParcel writes them. The two booleans come last,
     * one byte each.
     */
    protected Filtro(Parcel in) {
        nombre = in.readString();
        url = in.readString();
        cabecera = in.readString();
        // Any non-zero byte reads as true. writeToParcel only ever writes 1 or 0.
        chequeado = in.readByte() != 0;
        esCategoria = in.readByte() != 0;
    }

    public static final Creator<Filtro> CREATOR = new Creator<Filtro>() {
        @Override
        public Filtro createFromParcel(Parcel in) {
            return new Filtro(in);
        }

        @Override
        public Filtro[] newArray(int size) {
            return new Filtro[size];
        }
    };

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCabecera() {
        return cabecera;
    }

    public void setCabecera(String cabecera) {
        this.cabecera = cabecera;
    }

    /**
     * chequeado has no setter. It is set only by deserialisation or by reading a Parcel.
     */
    public boolean getChequeado() {
        return chequeado;
    }

    public boolean getEsCategoria() {
        return esCategoria;
    }

    public void setEsCategoria(boolean esCategoria) {
        this.esCategoria = esCategoria;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: nombre, url, cabecera, chequeado,
        // esCategoria. A mismatch silently swaps values.
        dest.writeString(nombre);
        dest.writeString(url);
        dest.writeString(cabecera);
        // A boolean is written as a byte because the matching read converts with != 0.
        dest.writeByte((byte) (chequeado ? 1 : 0));
        dest.writeByte((byte) (esCategoria ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
