/*
 * Gson-mapped configuration of features, each with a name, reason, id, country and a list of time
 * periods. perform walks the tree from the top: the config, then each feature, then each of that
 * feature's periods. It throws NullPointerException as soon as it meets a null features list, a
 * null periods list or a null from value, because Gson leaves object fields null when their JSON
 * keys are absent. The getters do no checks of their own and can return null.
 */
package app.upload.config;

import com.google.gson.annotations.SerializedName;
import java.time.LocalDateTime;
import java.util.List;

import app.callbacks4.ActionCallback;

public class FeaturesConfig implements ActionCallback {
  @SerializedName("features")
  private List<Feature> features;

  public static class Feature implements ActionCallback {
    @SerializedName("name")
    private String name;
    @SerializedName("reason")
    private String reason;
    @SerializedName("id")
    private long id;
    @SerializedName("country")
    private String country;
    @SerializedName("periods")
    private List<Period2> periods;

    public static class Period2 implements ActionCallback {
      @SerializedName("is_in_effect")
      private boolean isInEffect;
      @SerializedName("from")
      private LocalDateTime from;
      @SerializedName("to")
      private LocalDateTime to;

      public final LocalDateTime getTo() {
        return to;
      }

      public final LocalDateTime getFrom() {
        return from;
      }

      public final boolean isInEffect() {
        return isInEffect;
      }

      @Override

      public final void perform() {
        // Only from is checked here; to may still be null.
        from.getClass();
      }
    }

    public final String getCountry() {
      return country;
    }

    public final String getName() {
      return name;
    }

    public final String getReason() {
      return reason;
    }

    @Override

    public final void perform() {
      // An empty periods list passes, but a null one throws here, before the loop starts.
      periods.getClass();
      for (Period2 period : periods) {
        period.perform();
      }
    }

    public final List<Period2> getPeriods() {
      return periods;
    }
  }

  public final List<Feature> getFeatures() {
    return features;
  }

  @Override

  public final void perform() {
    features.getClass();
    for (Feature feature : features) {
      feature.perform();
    }
  }
}
