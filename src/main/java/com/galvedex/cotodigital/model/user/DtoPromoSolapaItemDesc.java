/*
 * Holds the text and image of one discount entry inside a DtoPromoSolapaItem: a bank id, an image
 * path and four title strings for the heading, its detail, the days and a footer. Every field is a
 * plain String read by its own name. Nothing is checked or formatted here, so display code
 * receives the raw values.
 */
package com.galvedex.cotodigital.model.user;

public class DtoPromoSolapaItemDesc {
    /**
     * The bank id is a String, so comparing ids needs equals rather than ==.
     */
    private String idBanco;
    private String imagenPath;
    private String titDescuento;
    private String titDescuentoDet;
    private String titDias;
    private String titFooter;

    public String getImagenPath() {
        return imagenPath;
    }
    public void setImagenPath(String imagenPath) {
        this.imagenPath = imagenPath;
    }

    public String getTitDescuento() {
        return titDescuento;
    }
    public void setTitDescuento(String titDescuento) {
        this.titDescuento = titDescuento;
    }

    public String getTitDescuentoDet() {
        return titDescuentoDet;
    }
    public void setTitDescuentoDet(String titDescuentoDet) {
        this.titDescuentoDet = titDescuentoDet;
    }

    public String getTitDias() {
        return titDias;
    }
    public void setTitDias(String titDias) {
        this.titDias = titDias;
    }

    public String getTitFooter() {
        return titFooter;
    }
    public void setTitFooter(String titFooter) {
        this.titFooter = titFooter;
    }

    public String getIdBanco() {
        return idBanco;
    }
    public void setIdBanco(String idBanco) {
        this.idBanco = idBanco;
    }
}
