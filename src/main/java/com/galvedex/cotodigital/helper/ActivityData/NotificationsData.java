/*
 * Field-less ActivityData subtype; only its runtime type carries information.
 */
package com.galvedex.cotodigital.helper.ActivityData;

public class NotificationsData extends ActivityData {

    public NotificationsData() {
        super();
    }
}
