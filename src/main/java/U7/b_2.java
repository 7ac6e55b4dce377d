/*
 * Looks for signs of root access. The static a checks whether the named binary exists under any
 * path from a_2.a(), and the instance b checks the stored Context's PackageManager for any of the
 * given packages. Both return true on at least one match and keep looping after a hit.
 */
package U7;

import L1.d_2;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;

public final class b_2 {
  public final Context a;

  public b_2(Context context) {
    this.a = context;
  }

  public static boolean a(String binaryName) {
    boolean found = false;

    for (String path : a_2.a()) {
      String file = path + binaryName;

      if (new File(path, binaryName).exists()) {
        new StringBuilder().append(file).append(" binary detected!");
        d_2.g();
        found = true;
      }
    }

    return found;
  }

  public final boolean b(ArrayList rootPackages) {
    PackageManager pm = a.getPackageManager();
    boolean found = false;

    for (String packageName : (ArrayList<String>) rootPackages) {
      try {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, so only
        // installed packages reach the next two lines.
        pm.getPackageInfo(packageName, 0);
        d_2.e(packageName + " ROOT management app detected!");
        found = true;
      } catch (PackageManager.NameNotFoundException e) {
        // Exception thrown, package is not installed into the system
      }
    }

    return found;
  }
}
