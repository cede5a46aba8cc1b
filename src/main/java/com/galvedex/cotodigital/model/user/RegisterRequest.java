package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseRequest;

/**
 * Body of createUser.
 */
public class RegisterRequest extends BaseRequest {

    /**
     * Built through setters. Any field that is not set stays null.
     */
    private String name;
    private String familyName;
    private String gender;
    /**
     * The document type and the document number travel as separate fields.
     */
    private String documentType;
    private String documentNumber;
    private String email;
    private String maritalStatus;
    /**
     * The phone is split into an area code and a number.
     */
    private String areaCode;
    private String phoneNumber;
    private String username;
    private String password;
    /**
     * The secret question and its answer are set together, as a pair.
     */
    private String secretQuestion;
    private String secretAnswer;
    /**
     * The birth date travels as three separate strings (day, month and year), not as one date
     * value.
     */
    private String dayOfBirth;
    private String monthOfBirth;
    private String yearOfBirth;

    public void setName(String name) {
        this.name = name;
    }

    public void setFamiliyName(String familyName) {
        this.familyName = familyName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSecretQuestion(String secretQuestion) {
        this.secretQuestion = secretQuestion;
    }

    public void setSecretAnswer(String secretAnswer) {
        this.secretAnswer = secretAnswer;
    }

    public void setDayOfBirth(String dayOfBirth) {
        this.dayOfBirth = dayOfBirth;
    }

    public void setMonthOfBirth(String monthOfBirth) {
        this.monthOfBirth = monthOfBirth;
    }

    public void setYearOfBirth(String yearOfBirth) {
        this.yearOfBirth = yearOfBirth;
    }
}
