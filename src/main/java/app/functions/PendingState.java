package app.functions;

import app.font.FontSet;
import app.text.TextStyle;
import app.unit.Density;
import app.unit.Direction;

/**
 * Mutable holder of layout inputs plus a cached value and its size.
 */
public final class PendingState {

    public Direction layoutDirection;
    public Density density;
    public FontSet.Resolver fontResolver;
    public TextStyle style;
    public Object cachedValue;
    public long cachedSize;
}
