/*
 * Holds one promotion group: a day label, an image URL and its discount entries. Gson matches each
 * JSON key to the field of the same name, since no field is renamed.
 */
package com.galvedex.cotodigital.model.user;

import java.util.List;

public class DtoPromoSolapaItem {

    private String dia;
    private String imageUrl;
    /**
     * Each entry is a DtoPromoSolapaItemDesc. The list is null, not empty, when the key is absent.
     */
    private List<DtoPromoSolapaItemDesc> descuentos;

    public String getImageUrl() {
        return imageUrl;
    }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public List<DtoPromoSolapaItemDesc> getDescuentos() {
        return descuentos;
    }

    public void setDescuentos(List<DtoPromoSolapaItemDesc> descuentos){
        this.descuentos = descuentos;
    }

    public String getDia() {
        return dia;
    }

    public void setDia(String dia){
        this.dia = dia;
    }
}
