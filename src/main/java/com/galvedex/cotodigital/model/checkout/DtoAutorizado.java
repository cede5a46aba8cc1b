package com.galvedex.cotodigital.model.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A person authorised to receive at an address (Address.autorizado1/2, GetAutorizados). Parcelable
 * for fragment arguments, Serializable because Address travels as a Serializable extra.
 */
public class DtoAutorizado implements Parcelable, Serializable {

    private String nombreAutorizado;
    private String tipoDocumento;
    private String numeroDocumento;
    private String telefono;

    /**
     * Kept because declaring the Parcel constructor removes Java's implicit no-argument one.
     */
    public DtoAutorizado() {
    }

    /**
     * Reads the four strings in the order writeToParcel writes them. Reordering either side alone
     * shifts every value into the wrong field without any error.
     */
    protected DtoAutorizado(Parcel in) {
        nombreAutorizado = in.readString();
        tipoDocumento = in.readString();
        numeroDocumento = in.readString();
        telefono = in.readString();
    }

    public static final Creator<DtoAutorizado> CREATOR = new Creator<DtoAutorizado>() {
        @Override
        public DtoAutorizado createFromParcel(Parcel in) {
            return new DtoAutorizado(in);
        }

        @Override
        public DtoAutorizado[] newArray(int size) {
            return new DtoAutorizado[size];
        }
    };

    public String getNombreAutorizado() {
        return nombreAutorizado;
    }

    public void setNombreAutorizado(String nombreAutorizado) {
        this.nombreAutorizado = nombreAutorizado;
    }

    public String getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(String tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay name, document type, document number, phone, to match the Parcel
        // constructor.
        dest.writeString(nombreAutorizado);
        dest.writeString(tipoDocumento);
        dest.writeString(numeroDocumento);
        dest.writeString(telefono);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }
}
