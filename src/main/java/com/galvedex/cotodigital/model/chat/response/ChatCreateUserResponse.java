/*
 * Response to a chat user creation call, mapped from JSON by Gson on top of the Response base
 * class. It adds a UserNotExist flag and a nested LinkUser with the person's identity, names,
 * photo and four Boolean status flags about profile information and photo upload. Every flag is a
 * Boolean wrapper, so a key missing from the JSON leaves it null rather than false, and callers
 * need to check for null before unboxing.
 */
package com.galvedex.cotodigital.model.chat.response;

import com.galvedex.cotodigital.model.chat.Response;
import com.google.gson.annotations.SerializedName;

public class ChatCreateUserResponse extends Response {

    /**
     * Null when the response has no UserNotExist key; compare with Boolean.TRUE rather than
     * unboxing directly.
     */
    @SerializedName("UserNotExist")
    private Boolean userNotExist;

    @SerializedName("LinkUser")
    private LinkUser linkUser;

    public Boolean getUserNotExist() {
        return userNotExist;
    }

    public void setUserNotExist(Boolean userNotExist) {
        this.userNotExist = userNotExist;
    }

    public LinkUser getLinkUser() {
        return linkUser;
    }

    public void setLinkUser(LinkUser linkUser) {
        this.linkUser = linkUser;
    }

    /**
     * A non-static inner class, so creating one in code needs an enclosing ChatCreateUserResponse
     * instance; its fields map one to one onto the keys of the LinkUser JSON object.
     */
    public class LinkUser {
        @SerializedName("Id")
        private String id;

        @SerializedName("PersonId")
        private String personId;

        @SerializedName("Names")
        private String names;

        @SerializedName("LastName")
        private String lastName;

        @SerializedName("Photo")
        private String photo;

        /**
         * The four flags below follow the spelling of their JSON keys exactly; renaming a field
         * needs its SerializedName value left unchanged, or that value will no longer be read.
         */
        @SerializedName("UserInformationCompleted")
        private Boolean userInformationCompleted;

        @SerializedName("UserInformationAproved")
        private Boolean userInformationAproved;

        @SerializedName("UserPhotoUpload")
        private Boolean userPhotoUpload;

        @SerializedName("UserPhotoUploadAproved")
        private Boolean userPhotoUploadAproved;


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPersonId() {
            return personId;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public String getNames() {
            return names;
        }

        public void setNames(String names) {
            this.names = names;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public Boolean getUserInformationCompleted() {
            return userInformationCompleted;
        }

        public void setUserInformationCompleted(Boolean userInformationCompleted) {
            this.userInformationCompleted = userInformationCompleted;
        }

        public Boolean getUserInformationAproved() {
            return userInformationAproved;
        }

        public void setUserInformationAproved(Boolean userInformationAproved) {
            this.userInformationAproved = userInformationAproved;
        }

        public Boolean getUserPhotoUpload() {
            return userPhotoUpload;
        }

        public void setUserPhotoUpload(Boolean userPhotoUpload) {
            this.userPhotoUpload = userPhotoUpload;
        }

        public Boolean getUserPhotoUploadAproved() {
            return userPhotoUploadAproved;
        }

        public void setUserPhotoUploadAproved(Boolean userPhotoUploadAproved) {
            this.userPhotoUploadAproved = userPhotoUploadAproved;
        }
    }
}
