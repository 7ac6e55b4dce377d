package app.upload.config;

import java.time.LocalDateTime;
import java.util.List;

import app.callbacks4.ActionCallback;

/**
 * perform() walks every feature and each of its periods, throwing NullPointerException at the
 * first missing features, periods or from value.
 */
public class FeaturesConfig implements ActionCallback {
  @i7.b_2("features")
  private List<Feature> features;

  public static class Feature implements ActionCallback {
    @i7.b_2("name")
    private String name;
    @i7.b_2("reason")
    private String reason;
    @i7.b_2("id")
    private long id;
    @i7.b_2("country")
    private String country;
    @i7.b_2("periods")
    private List<Period2> periods;

    public static class Period2 implements ActionCallback {
      @i7.b_2("is_in_effect")
      private boolean isInEffect;
      @i7.b_2("from")
      private LocalDateTime from;
      @i7.b_2("to")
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
        // Only from is required here; to may still be null after perform() succeeds.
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
      // A feature with no periods list throws here rather than being skipped.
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
    // Fails before any feature is visited when the features list is absent.
    features.getClass();
    for (Feature feature : features) {
      feature.perform();
    }
  }
}
