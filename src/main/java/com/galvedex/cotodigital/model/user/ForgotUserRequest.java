package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseRequest;

/**
 * Body of recuperarUsuario: the account's e-mail and document, and the answer to its secret question.
 */
public class ForgotUserRequest extends BaseRequest {
    private String email;
    private String documento;
    private String respuesta;

    /**
     * All three are strings taken in field order, so a swapped argument still compiles.
     */
    public ForgotUserRequest(String email, String documento, String respuesta) {
        this.email = email;
        this.documento = documento;
        this.respuesta = respuesta;
    }
}
