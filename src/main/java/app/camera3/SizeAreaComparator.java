/*
 * Orders sizes by ascending pixel area. Dimensions are multiplied as longs so large areas cannot
 * overflow int, and signum keeps results in -1..1.
 */
package app.camera3;

import android.util.Size;

import java.util.Comparator;

public final class SizeAreaComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        Size size = (Size) obj;
        Size size2 = (Size) obj2;
        return Long.signum((((long) size.getWidth()) * ((long) size.getHeight())) - (((long) size2.getWidth()) * ((long) size2.getHeight())));
    }
}
