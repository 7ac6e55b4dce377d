package P5;

import java.util.Collections;
import java.util.List;

/**
 * ML Kit's bundled immutable list under its minified name (ML Kit is not on the build path): b is
 * the shared empty list.
 */
public final class C_2 {
    public static final List<Object> b = Collections.emptyList();

    private C_2() {
    }
}
