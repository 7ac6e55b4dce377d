package Al;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import P5.RotatedBox;

/**
 * ML Kit's text geometry helper under its minified name (ML Kit is not on the build path): u gives
 * the four corner points of a rotated box (clockwise from its top-left corner, turned by the box's
 * angle about that corner) and t the upright rectangle that bounds a list of points.
 */
public final class a0_2 {
    private a0_2() {
    }

    public static List<Point> u(RotatedBox box) {
        double radians = Math.toRadians(box.e);
        double sin = Math.sin(radians);
        double cos = Math.cos(radians);
        int[][] corners = {{0, 0}, {box.c, 0}, {box.c, box.d}, {0, box.d}};
        List<Point> points = new ArrayList<>(4);
        for (int[] corner : corners) {
            int x = (int) (box.a + corner[0] * cos - corner[1] * sin);
            int y = (int) (box.b + corner[0] * sin + corner[1] * cos);
            points.add(new Point(x, y));
        }
        return points;
    }

    public static Rect t(List<Point> points) {
        int left = Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int bottom = Integer.MIN_VALUE;
        for (Point point : points) {
            left = Math.min(left, point.x);
            top = Math.min(top, point.y);
            right = Math.max(right, point.x);
            bottom = Math.max(bottom, point.y);
        }
        return new Rect(left, top, right, bottom);
    }
}
