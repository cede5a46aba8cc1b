/*
 * Wraps a login reply. Its result field, read by name from the key "result", carries a
 * LoginResultResponse.
 */
package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseResponse;

public class LoginResponse extends BaseResponse {

    private LoginResultResponse result;

    public LoginResultResponse getResult() {
        return result;
    }

    public void setResult(LoginResultResponse result) {
        this.result = result;
    }

}
