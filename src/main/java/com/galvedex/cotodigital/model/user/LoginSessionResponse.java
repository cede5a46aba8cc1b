/*
 * Holds the session identifiers returned on login: a session id, a confirmation number and a user
 * id. Each is a String read by its field name.
 */
package com.galvedex.cotodigital.model.user;

public class LoginSessionResponse {

    /**
     * Gson looks for the key "jSessionId" with exactly this case. The accessors getjSessionId and
     * setjSessionId follow the field's lowercase first letter.
     */
    private String jSessionId;

    private String sessionConfirmationNumber;

    private String userId;

    public String getSessionConfirmationNumber() {
        return sessionConfirmationNumber;
    }

    public void setSessionConfirmationNumber(String sessionConfirmationNumber) {
        this.sessionConfirmationNumber = sessionConfirmationNumber;
    }

    public String getjSessionId() {
        return jSessionId;
    }

    public void setjSessionId(String jSessionId) {
        this.jSessionId = jSessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
