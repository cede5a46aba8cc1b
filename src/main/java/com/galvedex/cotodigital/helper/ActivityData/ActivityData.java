package com.galvedex.cotodigital.helper.ActivityData;

/**
 * Subclasses carry no shared behaviour; the type only groups what may go on the queue.
 */
public abstract class ActivityData {
    // Clase base de los datos que se guardan por cada actividad en ActivitiesDataQueue.
}
