package D7;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * ML Kit's recognised text line under its minified name (ML Kit is not on the build path): its
 * text, bounding box, corner points and language tag. a_3 builds one; a non-null matrix maps the
 * box and the points into the caller's coordinates first, as ML Kit does for rotated input.
 */
public final class a_2 {
    public final String text;
    public final Rect boundingBox;
    public final List<Point> cornerPoints;
    public final String recognizedLanguage;

    private a_2(String text, Rect boundingBox, List<Point> cornerPoints, String recognizedLanguage) {
        this.text = text;
        this.boundingBox = boundingBox;
        this.cornerPoints = cornerPoints;
        this.recognizedLanguage = recognizedLanguage;
    }

    public static a_2 a_3(String text, Rect rect, List<Point> points, String language, Matrix matrix) {
        if (matrix == null) {
            return new a_2(text, rect, points, language);
        }
        RectF mapped = new RectF(rect);
        matrix.mapRect(mapped);
        Rect box = new Rect((int) mapped.left, (int) mapped.top, (int) mapped.right, (int) mapped.bottom);
        List<Point> mappedPoints = new ArrayList<>(points.size());
        for (Point point : points) {
            float[] xy = {point.x, point.y};
            matrix.mapPoints(xy);
            mappedPoints.add(new Point((int) xy[0], (int) xy[1]));
        }
        return new a_2(text, box, mappedPoints, language);
    }
}
