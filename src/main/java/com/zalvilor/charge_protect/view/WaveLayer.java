/*
 * One filled wave shape drawn by WaveView. setSize builds nine points spanning two wave widths,
 * and advance moves the shape right by speed pixels per call, wrapping after one width so it
 * scrolls without end. The point heights come from the owner's viewHeight, so that field must be
 * set before setSize. setColor must run before draw, because it creates the paint.
 */
package com.zalvilor.charge_protect.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

final class WaveLayer {

    final WaveView owner;

    public WaveLayer(WaveView owner) {
        this.owner = owner;
        speed = 5;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    private List<Point> points;
    private int offsetY;
    private Paint paint;

    private int waveWidth;
    private int lastHeight;
    private int shift;

    private Path path;

    private int speed;

    public void setSize(int width, int height) {
        if (height != lastHeight || waveWidth != width) {
            lastHeight = height;
            waveWidth = width;
            buildPoints();
            rebuildPath();
        }
    }

    public void setColor(int color) {
        if (paint == null) {
            initPaint(color);
        } else {
            paint.setColor(color);
        }
    }

    public void setShift(int shift) {
        this.shift = shift;
    }

    private void initPaint(int color) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(color);
    }

    /**
     * The points step by a quarter width from -waveWidth to +waveWidth, with y cycling mid,
     * bottom, mid, top, so each group of four points is one wave period. For width 400 and height
     * 100: (-400,50), (-300,100), (-200,50), (-100,0), (0,50), and so on up to (400,50).
     */
    private void buildPoints() {
        points = new ArrayList<>();
        int point_count = 9;
        Point point;
        for (int i = 0; i < point_count; i++) {
            int py = 0;
            switch (i % 4) {
                case 0:
                    py = owner.viewHeight / 2;
                    break;
                case 1:
                    py = owner.viewHeight;
                    break;
                case 2:
                    py = owner.viewHeight / 2;
                    break;
                case 3:
                    py = 0;
                    break;
            }
            int p = -waveWidth + waveWidth * i / 4;
            point = new Point(p, py);
            points.add(point);
        }
    }

    private void rebuildPath() {
        path = new Path();
        updatePath();
    }

    /**
     * The pattern repeats every waveWidth, so resetting the shift lands on a near-identical frame.
     * For width 400 and speed 15, a shift of 390 becomes 405 and then resets to 0.
     */
    public void advance() {
        shift += speed;
        if (shift >= waveWidth) {
            shift = 0;
        }
        updatePath();
    }

    private void updatePath() {
        path.reset();
        path.moveTo(points.get(0).x + shift, points.get(0).y - offsetY);
        int i = 0;
        // Points are taken in (control, end) pairs for quadratic curves: 1–2, 3–4, 5–6 and 7–8.
        // The loop leaves i at 8, so the closing lines run down from the last point to the bottom
        // edge and back to the first x.
        for (i = 0; i < points.size() - 2; i = i + 2) {
            path.quadTo(points.get(i + 1).x + shift,
                    points.get(i + 1).y - offsetY, points.get(i + 2).x + shift,
                    points.get(i + 2).y - offsetY);
        }
        path.lineTo(points.get(i).x + shift, owner.viewHeight);
        path.lineTo(points.get(0).x + shift, owner.viewHeight);
        path.close();
    }

    public void draw(Canvas cns) {
        cns.drawPath(path, paint);
    }
}
