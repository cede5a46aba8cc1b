/*
 * Holds the user profile response: the BaseResponse fields plus a result with the aceptaTerminos
 * flag.
 */
package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseResponse;

public class UserProfileResponse extends BaseResponse {

    private UserProfileDtoResultResponse result;

    public UserProfileDtoResultResponse getResult() {
        return result;
    }

    public void setResult(UserProfileDtoResultResponse result) {
        this.result = result;
    }

    public class UserProfileDtoResultResponse {

        /**
         * Boxed Boolean, so it may be null when absent; unboxing it directly would throw
         * NullPointerException.
         */
        private Boolean aceptaTerminos;

        public Boolean getAceptaTerminos() {
            return aceptaTerminos;
        }

        public void setAceptaTerminos(Boolean aceptaTerminos) {
            this.aceptaTerminos = aceptaTerminos;
        }
    }
}
