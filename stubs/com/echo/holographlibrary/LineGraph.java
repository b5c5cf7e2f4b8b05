/*
 * Small replacement for the HoloGraph chart library, which no registry here serves: a view that
 * draws each line's points scaled into the Y range, in the line's colour, and fills under the
 * chosen line.
 */
package com.echo.holographlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws only stroked paths and the chosen fill, without the point markers the library's LineGraph
 * draws on each line.
 */
public class LineGraph extends View {

    private final List<Line> lines = new ArrayList<Line>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minY;
    private float maxY;
    private int lineToFill = -1;

    public LineGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4);
    }

    public void addLine(Line line) {
        lines.add(line);
        invalidate();
    }

    public void removeAllLines() {
        lines.clear();
        invalidate();
    }

    public void setRangeY(float min, float max) {
        minY = min;
        maxY = max;
        invalidate();
    }

    public void setLineToFill(int index) {
        lineToFill = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth(), height = getHeight();
        float rangeY = maxY > minY ? maxY - minY : 1;
        for (int i = 0; i < lines.size(); i++) {
            List<LinePoint> points = lines.get(i).getPoints();
            if (points.isEmpty()) continue;
            float maxX = Math.max(1, points.get(points.size() - 1).getX());
            Path path = new Path();
            for (LinePoint point : points) {
                float x = point.getX() / maxX * width;
                float y = height - (point.getY() - minY) / rangeY * height;
                if (path.isEmpty()) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            paint.setColor(lines.get(i).getColor());
            if (i == lineToFill) {
                Path fill = new Path(path);
                fill.lineTo(points.get(points.size() - 1).getX() / maxX * width, height);
                fill.lineTo(points.get(0).getX() / maxX * width, height);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setAlpha(0x55);
                canvas.drawPath(fill, paint);
                paint.setAlpha(0xFF);
            }
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }
    }
}
