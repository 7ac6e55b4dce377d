/*
 * Mutable holder of text layout inputs (layout direction, density, font resolver, style) kept
 * together with a cached value and a cached size.
 */
package app.functions;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

public final class PendingState {

    public LayoutDirection layoutDirection;
    public Density density;
    public FontFamily.Resolver fontResolver;
    public TextStyle style;
    public Object cachedValue;
    public long cachedSize;
}
