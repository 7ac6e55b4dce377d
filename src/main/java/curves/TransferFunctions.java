package curves;

import androidx.compose.ui.graphics.colorspace.TransferParameters;

/**
 * The sRGB colour space's constants and the ICC parametric curve its transfer functions follow.
 */
public final class TransferFunctions {

    /** The sRGB primaries as xy pairs: red, green, blue. */
    public static final float[] points = {0.640f, 0.330f, 0.300f, 0.600f, 0.150f, 0.060f};

    /** The sRGB transfer curve (IEC 61966-2.1). */
    public static final TransferParameters parameters =
            new TransferParameters(2.4, 1 / 1.055, 0.055 / 1.055, 1 / 12.92, 0.04045, 0.0, 0.0);

    /** The D65 white point as an xy pair, the default of sRGB. */
    public static final float[] defaultValues = {0.31271f, 0.32902f};

    private TransferFunctions() {
    }

    /**
     * The curve of params at x: (a * x + b) ^ gamma + e from d on, c * x + f below d. Example: the
     * sRGB curve at 0.5 gives about 0.214.
     */
    public static double evaluate(TransferParameters params, double x) {
        if (x >= params.getD()) {
            return Math.pow(params.getA() * x + params.getB(), params.getGamma()) + params.getE();
        }
        return params.getC() * x + params.getF();
    }
}
