package com.galvedex.cotodigital.model.user;

/**
 * User data from login: name, e-mail and gender. It has no setters.
 */
public class LoginUserResponse {

    private String nombre;
    private String email;
    private String genero;

    public String getNombre() {
        return nombre;
    }

    public String getEmail() {
        return email;
    }

    public String getGenero() {
        return genero;
    }
}
