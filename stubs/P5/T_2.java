package P5;

import java.util.Collections;
import java.util.List;

/**
 * ML Kit's bundled regular immutable list under its minified name (ML Kit is not on the build
 * path): e is its shared empty instance.
 */
public final class T_2 {
    public static final List<Object> e = Collections.emptyList();

    private T_2() {
    }
}
