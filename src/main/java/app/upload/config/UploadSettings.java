/*
 * Gson-mapped upload limits: the allowed MIME types and a maximum file size in megabytes.
 */
package app.upload.config;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UploadSettings {
  @SerializedName("allowed_mime_types")
  private List<String> allowedMimeTypes;
  @SerializedName("allowed_max_file_size_in_mb")
  private int maxFileSizeInMb;

  public final ArrayList getAllowedMimeTypes() {
    // A fresh list is built on each call, so a null source gives an empty list. Example: ["
    // image/png "] yields ["image/png"]. A null entry throws on trim.
    ArrayList<String> mimeTypes = new ArrayList<>();
    List<String> types = allowedMimeTypes;
    if (types != null) {
      Iterator<String> iterator = types.iterator();
      while (iterator.hasNext()) {
        mimeTypes.add(iterator.next().trim());
      }
    }
    return mimeTypes;
  }

  public final int getMaxFileSizeInMb() {
    return maxFileSizeInMb;
  }
}
