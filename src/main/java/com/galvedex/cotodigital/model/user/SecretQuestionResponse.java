package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseResponse;

/**
 * Reply of getPreguntaSecreta: the secret question of the account.
 */
public class SecretQuestionResponse extends BaseResponse {
    private SecretQuestionResult result;

    public SecretQuestionResult getResult() {
        return result;
    }

    public static class SecretQuestionResult {
        private String preguntaSecreta;

        public String getPreguntaSecreta() {
            return preguntaSecreta;
        }
    }
}
