/*
 * Holds the body of a login reply: session data under "dtoSession" and the user under "dtoUser",
 * plus addresses, username and cart total read by field name. The session and user parts are
 * renamed through @SerializedName, so those Java fields can change name while the two keys stay
 * fixed.
 */
package com.galvedex.cotodigital.model.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResultResponse {

    @SerializedName("dtoSession")
    private LoginSessionResponse loginSessionResponse;

    @SerializedName("dtoUser")
    private LoginUserResponse loginUserResponse;

    /**
     * Null, not empty, when the reply sends no "domicilios" key.
     */
    private List<Address> domicilios;

    private String username;

    /**
     * Kept as the String received, so it must be parsed before any arithmetic.
     */
    private String totalCarro;

    public List<Address> getDomicilios() {
        return domicilios;
    }

    public void setDomicilios(List<Address> domicilios) {
        this.domicilios = domicilios;
    }

    public LoginSessionResponse getLoginSessionResponse() {
        return loginSessionResponse;
    }

    public void setLoginSessionResponse(LoginSessionResponse loginSessionResponse) {
        this.loginSessionResponse = loginSessionResponse;
    }

    public LoginUserResponse getLoginUserResponse() {
        return loginUserResponse;
    }

    public void setLoginUserResponse(LoginUserResponse loginUserResponse) {
        this.loginUserResponse = loginUserResponse;
    }

    public String getTotalCarro() {
        return totalCarro;
    }

    public void setTotalCarro(String totalCarro) {
        this.totalCarro = totalCarro;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
