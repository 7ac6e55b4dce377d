package nb.features.cytezo;

/**
 * Declares no resource groups; the private constructor keeps it from ever being instantiated.
 */
public final class AppResources {
    private AppResources() {
    }
}
