/*
 * Small replacement for the HoloGraph chart library, which no registry here serves: the points of
 * one line and its colour.
 */
package com.echo.holographlibrary;

import java.util.ArrayList;
import java.util.List;

public class Line {

    private final List<LinePoint> points = new ArrayList<LinePoint>();
    private int color;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public List<LinePoint> getPoints() {
        return points;
    }

    public void addPoint(LinePoint point) {
        points.add(point);
    }
}
