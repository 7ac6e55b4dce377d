package nb.libs.parcelize_ext;

/**
 * This class declares no members and cannot be instantiated.
 */
public final class ParcelizeExtResources {
    private ParcelizeExtResources() {
    }
}
