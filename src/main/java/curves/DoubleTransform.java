package curves;

/**
 * A curve from one double to another, such as a colour space's transfer function.
 */
@FunctionalInterface
public interface DoubleTransform {

    double transform(double x);
}
