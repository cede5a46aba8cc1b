package com.galvedex.cotodigital.model.user;

import com.galvedex.cotodigital.model.BaseRequest;

/**
 * Body of notificationsws/send. No caller builds one, so its fields are unknown.
 */
public class FirebaseNotificationRequest extends BaseRequest {
}
