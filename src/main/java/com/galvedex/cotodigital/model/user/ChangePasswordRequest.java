package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseRequest;

/**
 * Body of the password change: the new password and the current one.
 */
public class ChangePasswordRequest extends BaseRequest {

    private String newPassword;
    private String oldPassword;

    /**
     * The new password comes first and the current one second. Both are plain strings, so a swap
     * still compiles.
     */
    public ChangePasswordRequest(String newPassword, String oldPassword) {
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
    }
}
