package nb.libs.nblog;

/**
 * This class has no members, and its private constructor prevents instances.
 */
public final class NbLogResources {
    private NbLogResources() {
    }
}
