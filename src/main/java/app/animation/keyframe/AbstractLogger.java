package app.animation.keyframe;

import android.util.Log;

import org.koin.core.logger.Level;

/**
 * Shared base of three kinds of subclasses that the shrinker merged into one type: keyframe values
 * (kind and keyframes; {@link #createValue()}), factories keyed by kind ({@link #create(Object)})
 * and Koin loggers (a {@link Level}; {@link #display(Level, String)}). A subclass overrides the
 * member of its own kind; calling another kind's member throws.
 */
public abstract class AbstractLogger {
    public final int kind;

    /** The keyframes of a keyframe value; null for the other kinds. */
    public final Object keyframes;

    /** The lowest level a logger shows; null for the other kinds. */
    public Level level;

    public AbstractLogger(int kind) {
        this(kind, null);
    }

    public AbstractLogger(int kind, Object keyframes) {
        this.kind = kind;
        this.keyframes = keyframes;
    }

    public AbstractLogger(Level level) {
        this(0, null);
        this.level = level;
    }

    /** Builds the animation of a keyframe value. */
    public Object createValue() {
        throw new UnsupportedOperationException(getClass().getName() + " is not a keyframe value");
    }

    /** Builds the object of a factory from its argument. */
    public Object create(Object argument) {
        throw new UnsupportedOperationException(getClass().getName() + " is not a factory");
    }

    /** Shows one logger message; this base writes it to logcat. */
    public void display(Level level, String msg) {
        int priority;
        switch (level) {
            case DEBUG:
                priority = Log.DEBUG;
                break;
            case INFO:
                priority = Log.INFO;
                break;
            case WARNING:
                priority = Log.WARN;
                break;
            case ERROR:
                priority = Log.ERROR;
                break;
            default:
                return;
        }
        Log.println(priority, "[Koin]", msg);
    }
}
