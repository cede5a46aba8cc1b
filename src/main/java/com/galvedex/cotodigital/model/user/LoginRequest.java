package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseRequest;

/**
 * Body of login. forceUsername is set after the server answered code "3"; token is the captcha
 * response, empty until a captcha was asked.
 */
public class LoginRequest extends BaseRequest {

    private String userId;
    private String username;
    private String password;
    /**
     * Boxed, so callers may pass null as well as true or false.
     */
    private Boolean forceUsername;
    private String token;

    /**
     * The arguments follow the field order; all but forceUsername are strings, so a swap among
     * them still compiles.
     */
    public LoginRequest(String userId, String username, String password, Boolean forceUsername, String token) {
        this.userId = userId;
        this.username = username;
        this.password = password;
        this.forceUsername = forceUsername;
        this.token = token;
    }
}
