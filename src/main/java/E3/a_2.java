package E3;

/**
 * AndroidX's ViewBinding under its minified name: getRoot is the outermost view of the binding.
 */
public interface a_2 extends androidx.viewbinding.ViewBinding {
}
