package viewbinding;

/**
 * A view binding of this app: the same contract as AndroidX's, so its bindings serve wherever one
 * is expected.
 */
public interface ViewBinding extends androidx.viewbinding.ViewBinding {
}
