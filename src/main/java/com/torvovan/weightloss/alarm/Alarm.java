/*
 * Keeps a reminder's on/off flag and its time of day as plain ints, so the object can be
 * serialized whole; setHeure copies the hour and minute out of a Time and getHeure turns them back
 * into one.
 */
package com.torvovan.weightloss.alarm;

import android.text.format.Time;

import java.io.Serializable;

/**
 * The reminder that MainActivity saves with ObjectOutputStream. Time is not Serializable, so the
 * hour and minute are kept and getHeure builds a Time from them.
 */
public class Alarm implements Serializable {

    private boolean active;
    private int hour;
    private int minute;

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setHeure(Time heure) {
        this.hour = heure.hour;
        this.minute = heure.minute;
    }

    /**
     * Builds a new Time on each call and sets only hour and minute, so any date fields keep
     * whatever a new Time starts with.
     */
    public Time getHeure() {
        Time t = new Time();
        t.hour = hour;
        t.minute = minute;
        return t;
    }
}
