/*
 * Contract for reading what a Uri points to into one byte array.
 */
package app.bridge;

import android.net.Uri;

public interface ImageBytesLoader {
    byte[] loadBytes(Uri uri);
}
