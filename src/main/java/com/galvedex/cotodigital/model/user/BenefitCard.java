package com.galvedex.cotodigital.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A loyalty (benefit) card of the user. Parcelable because the checkout passes the selected cards
 * as a Parcelable list; Serializable because BenefitCardResponse travels as a Serializable extra.
 */
public class BenefitCard implements Parcelable, Serializable {

    private String id;
    private String cardNumber;
    private String cardType;
    private String estado;
    private String imagen;

    public BenefitCard() {
    }

    /**
     * Reads id, cardNumber, cardType, estado, imagen, the order writeToParcel writes them. All
     * five are strings, so a mismatch goes unnoticed.
     */
    protected BenefitCard(Parcel in) {
        id = in.readString();
        cardNumber = in.readString();
        cardType = in.readString();
        estado = in.readString();
        imagen = in.readString();
    }

    /**
     * Subclasses such as TarjetaFidelizada inherit this CREATOR. A parcelled subclass instance
     * comes back as a plain BenefitCard.
     */
    public static final Creator<BenefitCard> CREATOR = new Creator<BenefitCard>() {
        @Override
        public BenefitCard createFromParcel(Parcel in) {
            return new BenefitCard(in);
        }

        @Override
        public BenefitCard[] newArray(int size) {
            return new BenefitCard[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public String getEstado() {
        return estado;
    }

    public String getImagen() {
        return imagen;
    }

    @Override
    public String toString() {
        return cardType + " " + cardNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor.
        dest.writeString(id);
        dest.writeString(cardNumber);
        dest.writeString(cardType);
        dest.writeString(estado);
        dest.writeString(imagen);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
