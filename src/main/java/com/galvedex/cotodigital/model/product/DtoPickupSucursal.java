package com.galvedex.cotodigital.model.product;

import java.io.Serializable;

/**
 * A pickup branch (getPickupSucursales, Product "sucPickupDatos"). posicionX is the latitude and
 * posicionY the longitude. disponible is set by the client: true for immediate pickup branches.
 */
public class DtoPickupSucursal implements Serializable {

    private String idSuc;
    private String nombre;
    private String direccion;
    private String localidad;
    /**
     * The hours strings are shown as sent. Nothing here parses them.
     */
    private String horariosEntrega;
    private String horaLuAJu;
    private String horaVi;
    private String horaSa;
    /**
     * These are primitive doubles, so a missing coordinate reads as 0.0. That cannot be told apart
     * from a real point at 0.0.
     */
    private double posicionX;
    private double posicionY;
    /**
     * disponible is false until the client sets it. A freshly loaded branch therefore counts as
     * not immediate.
     */
    private boolean disponible;

    public String getIdSuc() {
        return idSuc;
    }

    public String getNombre() {
        return nombre;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getLocalidad() {
        return localidad;
    }

    public String getHorariosEntrega() {
        return horariosEntrega;
    }

    public String getHoraLuAJu() {
        return horaLuAJu;
    }

    public String getHoraVi() {
        return horaVi;
    }

    public String getHoraSa() {
        return horaSa;
    }

    public double getPosicionX() {
        return posicionX;
    }

    public double getPosicionY() {
        return posicionY;
    }

    public boolean getDisponible() {
        return disponible;
    }

    public void setDisponible(boolean disponible) {
        this.disponible = disponible;
    }
}
