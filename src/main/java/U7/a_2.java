package U7;

import java.util.ArrayList;
import java.util.List;

/**
 * The directories that the root check looks for binaries in: the usual places of su and busybox,
 * then every directory on the PATH, each once and ending with a slash.
 */
public final class a_2 {

    private static final String[] SU_PATHS = {
        "/data/local/",
        "/data/local/bin/",
        "/data/local/xbin/",
        "/sbin/",
        "/su/bin/",
        "/system/bin/",
        "/system/bin/.ext/",
        "/system/bin/failsafe/",
        "/system/sd/xbin/",
        "/system/usr/we-need-root/",
        "/system/xbin/",
        "/cache/",
        "/data/",
        "/dev/"
    };

    private a_2() {
    }

    public static String[] a() {
        List<String> paths = new ArrayList<>();
        for (String path : SU_PATHS) {
            paths.add(path);
        }
        String env = System.getenv("PATH");
        if (env != null && !env.isEmpty()) {
            for (String dir : env.split(":")) {
                if (dir.isEmpty()) {
                    continue;
                }
                String path = dir.endsWith("/") ? dir : dir + "/";
                if (!paths.contains(path)) {
                    paths.add(path);
                }
            }
        }
        return paths.toArray(new String[0]);
    }
}
