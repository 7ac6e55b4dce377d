/*
 * Static helpers for packed text ranges, shadow-drawable elevation and offsets, and a shared
 * source of reporters; the two instance callbacks do nothing. packRange and coerceRange share one
 * layout, with the start in the high 32 bits and the end in the low 32 bits, and coerceRange
 * repacks through packRange. refreshBackground picks out a ShadowDrawable background and hands it
 * to updateOffset. getInstance keeps sharedInstance, a DetectorFactory, and routes every reporter
 * lookup through it.
 */
package app.reactive;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.drawable.config.ElevationConfig;
import app.drawable.shadow.AlternateStrategy;
import app.drawable.shadow.DefaultStrategy;
import app.drawable.shadow.ShadowDrawable;
import app.graphics.geometry.ScaleFactor;
import app.log.Logger;
import app.text.range.TextRange;
import app.ui.insets.AccessibilityUtils;
import app.ui.insets.ViewOffsetCallback;
import app.ui.insets.ViewPropertyState;
import app.util.Strategy;

import java.util.WeakHashMap;

public class LayoutUtils implements ViewOffsetCallback {
  public static ScaleFactor defaultScale() {
    return new ScaleFactor(1.0f, 1.0f);
  }

  /** Packs start into the high 32 bits and end into the low 32 bits. */
  public static final long packRange(int start, int end) {
    // Negative inputs are only logged and packing still goes ahead, so a negative start sets the
    // sign bit of the result.
    if (start < 0 || end < 0) {
      Logger.log("start and end cannot be negative. [start: " + start + ", end: " + end + "]");
    }

    int unspecified = TextRange.UNSPECIFIED;
    // The mask stops a negative end from sign-extending over the start half. For example, start 2
    // and end 5 give 0x0000000200000005.
    return ((long) start << 32) | ((long) end & 0xffffffffL);
  }

  public static final long coerceRange(int length, long range) {
    int unspecified = TextRange.UNSPECIFIED;
    // The arithmetic shift recovers a signed start, and the int cast of the low half recovers a
    // signed end.
    int start = (int) (range >> 32);    
    int end = (int) (range & 0xffffffffL);

    // Each bound is clamped into the range 0 to length on its own, with no reordering. For
    // example, with length 4, range (2, 7) becomes (2, 4) and (-1, 3) becomes (0, 3).
    int coercedStart = (start < 0) ? 0 : start;
    if (coercedStart > length) {
      coercedStart = length;
    }
    int coercedEnd = (end < 0) ? 0 : end;
    if (coercedEnd > length) {
      coercedEnd = length;
    }
    
    // If nothing was clamped, the original long is returned as it is.
    if (coercedStart == start && coercedEnd == end) {
      return range;
    }
    return packRange(coercedStart, coercedEnd);
  }

  public static Strategy createStrategy(int type) {
    // Type 1 selects AlternateStrategy. Type 0 and every other value, including negatives, fall
    // back to DefaultStrategy.
    switch (type) {
        case 0:
            return new DefaultStrategy();
        case 1:
            return new AlternateStrategy();
        default:
            return new DefaultStrategy();
    }
  }

  public static void setBackgroundProgress(ViewGroup group, float progress) {
    Drawable background = group.getBackground();
    // A null or non-shadow background is left untouched, and progress becomes the elevation
    // without any scaling.
    if (background instanceof ShadowDrawable) {
      ((ShadowDrawable) background).setElevation(progress);
    }
  }

  public static void updateOffset(View view, ShadowDrawable drawable) {
    ElevationConfig config = drawable.state.elevationConfig;
    // Without an enabled elevation config the method does no work, so the drawable keeps its last
    // offset.
    if (config == null || !config.enabled) {
        return;
    }
    float totalOffset = 0.0f;
    ViewParent parent = view.getParent();
    // Climbs the ancestors until getParent yields something that is not a View, such as null, and
    // adds up each ancestor's offset.
    while (parent instanceof View) {
      View parentView = (View) parent;
      WeakHashMap<View, ViewPropertyState> viewStates = AccessibilityUtils.viewStates;
      totalOffset += AccessibilityUtils.OffsetCalculator.getOffset(parentView);
      parent = parentView.getParent();
    }
    // The drawable is refreshed only when the summed offset changed, which avoids redundant
    // redraws.
    if (drawable.state.offset != totalOffset) {
        drawable.state.offset = totalOffset;
        drawable.refresh();
    }
  }

  public static void refreshBackground(ViewGroup group) {
    Drawable background = group.getBackground();
    if (background instanceof ShadowDrawable) {
      updateOffset(group, (ShadowDrawable) background);
    }
  }

  public static final String substringOf(long range, CharSequence sequence) {
    // subSequence throws if the decoded bounds fall outside the sequence or if start exceeds end.
    return sequence.subSequence(TextRange.start(range), TextRange.end(range)).toString();
  }

  /**
   * getInstance creates this on first need and reuses it after that.
   */
  public static DetectorFactory sharedInstance;

  /**
   * Returns the shared reporter for the given library name, creating it on first use.
   *
   * @param logSourceName library name of the reporter.
   */
  public static synchronized EventReporter getInstance(String logSourceName) {
    // A null name fails with NullPointerException before any shared state is touched.
    if (logSourceName == null) {
      throw new NullPointerException("Null libraryName");
    }
    byte initBitmask = (byte) 0 | (byte) 1 | (byte) 2;
    if (initBitmask == 3) {
      EventReporter log;
      ReporterKey ReporterKey = new ReporterKey(logSourceName);
      // sharedInstance is created once with argument 3 and then asked for the entry matching the
      // ReporterKey. The cast to EventReporter matches what DetectorFactory.create returns.
      synchronized (LayoutUtils.class) {
        if (sharedInstance == null) {
          sharedInstance = new DetectorFactory(3);
        }
        log = (EventReporter) sharedInstance.getOrCreate(ReporterKey);
      }
      return log;
    }
    StringBuilder missing = new StringBuilder();
    if ((initBitmask & (byte) 1) == 0) {
      missing.append(" enableFirelog");
    }
    if ((initBitmask & (byte) 2) == 0) {
      missing.append(" firelogEventType");
    }
    throw new IllegalStateException("Missing required properties:" + missing);
  }

  /**
   * Both callbacks are intentionally empty, so attaching or detaching needs no work here.
   */
  @Override
  public void onAttached() {}

  @Override
  public void onDetached() {}
}
