/*
 * Base type for chart value formatters; each subclass turns one float into display text.
 */
package chart.format;

public abstract class ValueFormatter {
    public abstract String format(float f);
}
