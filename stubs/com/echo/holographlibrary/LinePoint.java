/*
 * Small replacement for the HoloGraph chart library, which no registry here serves: one point of
 * a Line.
 */
package com.echo.holographlibrary;

public class LinePoint {

    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
