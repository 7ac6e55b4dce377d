/*
 * Holds a mutable list of shapes. The list is filled either by mapping each entry of a source
 * through a handler that carries an optional Matrix, or by copying an already built list. Each
 * Shape copies its bounds and points and, when a matrix is given, maps them through it. A
 * ShapeGroup also maps its child data with a DispatchHandler that carries the same matrix, so
 * parent and children share one transform. The three variant classes add no behaviour beyond
 * Shape.
 */
package app.dispatch2;

import app.functions.TextUtilsKt;
import app.geometry.PointTransformer;
import app.reactive.ImmutableArrayList;
import app.reactive.ShapeGroupData;
import app.reactive.ShapeSourceData;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public final class ShapeCollection {
    public final ArrayList shapes;

    public ShapeCollection(ShapeSourceData source, Matrix matrix) {
        ArrayList arrayList = new ArrayList();
        this.shapes = arrayList;
        // Dereferencing source first makes a null source throw NullPointerException before the
        // list is read.
        source.getClass();
        TaggedCallbackHandlerLibraryArms handler = new TaggedCallbackHandlerLibraryArms(0, matrix);
        ArrayList shapeSources = source.shapes;
        // Each entry of source.shapes is passed through the handler by mapList, and the results
        // are appended to the empty list.
        arrayList.addAll(TextUtilsKt.mapList(shapeSources, handler));
    }

    public ShapeCollection(ImmutableArrayList items) {
        ArrayList arrayList = new ArrayList();
        this.shapes = arrayList;
        // The entries are copied into a new list, so adding to or removing from shapes leaves the
        // given items list unchanged.
        arrayList.addAll(items);
    }

    public static final class ShapeGroup extends Shape {
        public final AbstractList children;

        public ShapeGroup(ShapeGroupData data, Matrix matrix) {
            // The group's own bounds and points go through the base constructor with the same
            // matrix its children receive.
            super(data.name, data.bounds, data.points, data.tag, matrix);
            DispatchHandler handler = new DispatchHandler(0, matrix);
            List children = data.children;
            this.children = TextUtilsKt.mapList(children, handler);
        }

        /**
         * The children list is stored as given, without copying, so later changes to that list
         * show through this group.
         */
        public ShapeGroup(String str, Rect rect, List list, String str2, Matrix matrix, AbstractList abstractList) {
            super(str, rect, list, str2, matrix);
            this.children = abstractList;
        }
    }

    public static class Shape {
        public final Rect bounds;
        public final String name;
        public final String tag;

        public Shape(String str, Rect rect, List list, String str2, Matrix matrix) {
            this.name = str;
            // Copying first keeps the caller's Rect unchanged when the matrix is applied.
            Rect rect2 = new Rect(rect);
            if (matrix != null) {
                RectF rectF = new RectF(rect2);
                matrix.mapRect(rectF);
                // The int casts truncate toward zero. A mapped left of 10.7 becomes 10, and a
                // right of -3.6 becomes -3. With a null matrix the bounds stay an exact copy.
                rect2.set((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
            }
            this.bounds = rect2;
            Point[] pointArr = new Point[list.size()];
            for (int i = 0; i < list.size(); i++) {
                // Each point is copied, so transforming the array never alters the caller's
                // points.
                pointArr[i] = new Point((Point) list.get(i));
            }
            if (matrix != null) {
                PointTransformer.transformPoints(pointArr, matrix);
            }
            this.tag = str2;
        }

        public final String getName() {
            String str = this.name;
            // A null name comes back as an empty string, so callers never see null here.
            return str == null ? "" : str;
        }
    }

    public static final class ShapeVariantA extends Shape {
        public ShapeVariantA(String str, Rect rect, List list, String str2, Matrix matrix) {
            super(str, rect, list, str2, matrix);
        }
    }

    public static final class ShapeVariantB extends Shape {
        public ShapeVariantB(String str, Rect rect, List list, String str2, Matrix matrix) {
            super(str, rect, list, str2, matrix);
        }
    }

    public static final class ShapeVariantC extends Shape {
        public ShapeVariantC(String str, Rect rect, List list, String str2, Matrix matrix) {
            super(str, rect, list, str2, matrix);
        }
    }
}
