package nb.libs.ndkutil;

/**
 * The private constructor stops instantiation, and the class declares no members.
 */
public final class NdkUtilResources {
    private NdkUtilResources() {
    }
}
