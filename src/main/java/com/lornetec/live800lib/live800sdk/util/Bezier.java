package com.lornetec.live800lib.live800sdk.util;

/**
 * A Bezier curve through its control points, evaluated by de Casteljau's algorithm.
 */
public class Bezier {
    private final Point[] points;

    public Bezier(Point[] points) {
        this.points = points;
    }

    /**
     * The point of the curve at t in [0, 1].
     */
    public Point getPoint(float t) {
        double[] x = new double[points.length];
        double[] y = new double[points.length];
        for (int i = 0; i < points.length; i++) {
            x[i] = points[i].x;
            y[i] = points[i].y;
        }
        for (int n = points.length - 1; n > 0; n--) {
            for (int i = 0; i < n; i++) {
                x[i] = x[i] + (x[i + 1] - x[i]) * t;
                y[i] = y[i] + (y[i + 1] - y[i]) * t;
            }
        }
        return new Point(x[0], y[0]);
    }

    public static class Point {
        public final double x;
        public final double y;

        public Point(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }
}
