/*
 * Keeps one shared, lazily created stack of ActivityData entries and a current-activity name.
 * Callers push with agregarActivity, read the top with obtenerUltimoActivity and pop with
 * removerUltimoActivity, and the top is always the last entry added. limpiarActivityQue empties
 * the stack but leaves the current-activity name as it is.
 */
package com.galvedex.cotodigital.helper.ActivityData;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesDataQueue {
    private static ActivitiesDataQueue instance = null;
    private List<ActivityData> activityDataQue;

    private String activityActual;

    public ActivitiesDataQueue() {
        this.activityActual = "";
    }

    /**
     * The backing list is created only here, together with the instance, so the stack methods
     * expect an instance obtained through this method.
     */
    public static ActivitiesDataQueue getInstance() {
        if (instance == null) {
            instance = new ActivitiesDataQueue();
            instance.activityDataQue = new ArrayList<>();
        }
        return instance;
    }


    /**
     * Reads the top without removing it. Returns null when the stack is empty.
     */
    public ActivityData obtenerUltimoActivity() {
        ActivityData data = null;
        if (this.activityDataQue.size() > 0) {
            data = this.activityDataQue.get(this.activityDataQue.size() - 1);
        }
        return data;
    }

    public void limpiarActivityQue() { this.activityDataQue.clear(); }


    /**
     * Does nothing when the stack is empty, so an extra pop is harmless.
     */
    public void removerUltimoActivity() {
        if (this.activityDataQue.size() != 0) this.activityDataQue.remove(this.activityDataQue.size()-1);
    }

    public void agregarActivity(ActivityData data) {
        this.activityDataQue.add(data);
    }


    public String getActivityActual() {
        return activityActual;
    }

    public void setActivityActual(String activityActual) {
        this.activityActual = activityActual;
    }
}
