/*
 * Subclasses FirebaseMessagingService without overriding anything, so the base class behavior
 * applies unchanged.
 */
package com.galvedex.cotodigital.services;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

}
