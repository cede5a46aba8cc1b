/*
 * Carries the single address id sent in a request, set through the constructor and stored as
 * domicilioId. Other request fields come from BaseRequest.
 */
package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseRequest;

public class NewAddressRequest extends BaseRequest {
    private String domicilioId;

    public NewAddressRequest(String domicilioId) {
        this.domicilioId = domicilioId;
    }

    public String getDomicilioId() {
        return domicilioId;
    }

    public void setDomicilioId(String domicilioId) {
        this.domicilioId = domicilioId;
    }
}
