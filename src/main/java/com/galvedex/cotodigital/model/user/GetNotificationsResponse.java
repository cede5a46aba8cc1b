/*
 * Wraps a notifications reply whose result holds the list of DtoNotifications read from the JSON
 * key "notificaciones". Callers reach the list through getResult().getNotifications().
 */
package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetNotificationsResponse extends BaseResponse {

    private GetNotificationsResultResponse result;

    public GetNotificationsResultResponse getResult() {
        return result;
    }

    public void setResult(GetNotificationsResultResponse result) {
        this.result = result;
    }

    public class GetNotificationsResultResponse implements Serializable {

        /**
         * The list is null when the key is absent and empty when the reply sends an empty array.
         */
        @SerializedName("notificaciones")
        List<DtoNotifications> notifications;

        public List<DtoNotifications> getNotifications() {
            return notifications;
        }

        public void setNotifications(List<DtoNotifications> notifications) {
            this.notifications = notifications;
        }
    }
}
