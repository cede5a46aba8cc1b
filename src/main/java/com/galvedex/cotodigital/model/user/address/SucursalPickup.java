package com.galvedex.cotodigital.model.user.address;

/**
 * A branch the user can add as pickup address (getSucursalesPickUp); posicionX/posicionY are the
 * latitude and longitude as text.
 */
public class SucursalPickup {

    /**
     * There are no setters, and nothing in this class writes the fields.
     */
    private String idSuc;
    private String nombre;
    private String direccion;
    private String telefono;
    private String horariosEntrega;
    /**
     * Both positions must be parsed to numbers before they are used as coordinates.
     */
    private String posicionX;
    private String posicionY;

    public String getIdSuc() {
        return idSuc;
    }

    public String getNombre() {
        return nombre;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getTelefono() {
        return telefono;
    }

    public String getHorariosEntrega() {
        return horariosEntrega;
    }

    public String getPosicionX() {
        return posicionX;
    }

    public String getPosicionY() {
        return posicionY;
    }
}
