/*
 * Response wrapper whose result object carries one DtoValidatePerson, read from the JSON key
 * validarPersona into a field with a different Java name.
 */
package com.galvedex.cotodigital.model.checkout;

import com.galvedex.cotodigital.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetValidatePerson  extends BaseResponse {

    private GetValidatePersonResultResponse result;

    public GetValidatePersonResultResponse getResult() {
        return result;
    }

    public void setResult(GetValidatePersonResultResponse result) {
        this.result = result;
    }

    /**
     * Declared static, unlike the other result wrappers in these files, so it can be created with
     * new GetValidatePersonResultResponse() without an enclosing response instance.
     */
    public static class GetValidatePersonResultResponse implements Serializable{
        @SerializedName("validarPersona")
        private DtoValidatePerson validatePerson;

        public DtoValidatePerson getValidatePerson() {
            return validatePerson;
        }

        public void setValidatePerson(DtoValidatePerson validatePerson) {
            this.validatePerson = validatePerson;
        }
    }

}
