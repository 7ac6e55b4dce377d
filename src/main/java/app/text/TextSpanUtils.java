/*
 * Converts text sizes between units and pixels and puts colour, size and locale spans on a
 * Spannable. Spans are set over the range i to i2, all with the flags value 33.
 */
package app.text;

import app.dispatch3.DrawableUtils;

import unit.Density;
import unit.TextUnit;
import unit.TextUnitType;

import intl.TextLocale;
import intl.TextLocaleList;

import android.os.LocaleList;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LocaleSpan;
import android.text.style.RelativeSizeSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;

public final class TextSpanUtils {
    public static final float toPixels(float f, Density density) {
        if (TextUnit.areEqual(0L, TextUnit.UNSPECIFIED)) {
            return f;
        }
        long b = TextUnit.type(0L);
        if (TextUnitType.areEqual(b, 4294967296L)) {
            return density.toPx(0L);
        }
        if (TextUnitType.areEqual(b, 8589934592L)) {
            return TextUnit.value(0L) * f;
        }
        return Float.NaN;
    }

    /**
     * Turns the size j into pixels relative to f, a reference size in pixels, picking the path by
     * j's unit type and returning NaN for any other type.
     */
    public static final float resolveSizeToPixels(long j, float f, Density density) {
        long b = TextUnit.type(j);
        if (TextUnitType.areEqual(b, 4294967296L)) {
            // Up to a font scale of 1.05 the density converts j directly; above it, j is scaled
            // against f: value 20 with f = 40 px and toSp(40) = 16 gives 20 / 16 × 40 = 50.
            return !(density.getFontScale() > 1.05d) ? density.toPx(j) : TextUnit.value(j) / TextUnit.value(density.toSp(f)) * f;
        }
        if (TextUnitType.areEqual(b, 8589934592L)) {
            // This type is a multiplier of f: value 1.5 with f = 16 gives 24.
            return TextUnit.value(j) * f;
        }
        return Float.NaN;
    }

    public static final void setColorSpan(Spannable spannable, long j, int i, int i2) {
        // A colour of 16 adds no span.
        if (j != 16) {
            spannable.setSpan(new ForegroundColorSpan(DrawableUtils.toArgb(j)), i, i2, 33);
        }
    }

    /**
     * Adds a pixel-size span for the density-converted unit type or a relative-size span for the
     * multiplier type; any other type adds nothing.
     */
    public static final void setSizeSpan(Spannable spannable, long j, Density density, int i, int i2) {
        long b = TextUnit.type(j);
        if (TextUnitType.areEqual(b, 4294967296L)) {
            // The false flag marks the rounded size as pixels rather than density-independent
            // pixels.
            spannable.setSpan(new AbsoluteSizeSpan(MathKt.roundToInt(density.toPx(j)), false), i, i2, 33);
        } else if (TextUnitType.areEqual(b, 8589934592L)) {
            spannable.setSpan(new RelativeSizeSpan(TextUnit.value(j)), i, i2, 33);
        }
    }

    public static final void setLocaleSpan(Spannable spannable, TextLocaleList localeList, int i, int i2) {
        // A null list adds no span.
        if (localeList != null) {
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(localeList, 10));
            Iterator<TextLocale> it = localeList.locales.iterator();
            while (it.hasNext()) {
                arrayList.add(it.next().platformLocale);
            }
            // Each TextLocale's platform locale is collected, in list order, into the array that
            // builds the LocaleList.
            Locale[] localeArr = (Locale[]) arrayList.toArray(new Locale[0]);
            spannable.setSpan(new LocaleSpan(new LocaleList(Arrays.copyOf(localeArr, localeArr.length))), i, i2, 33);
        }
    }

    public static final void setSpan(Spannable spannable, Object obj, int i, int i2) {
        spannable.setSpan(obj, i, i2, 33);
    }
}
