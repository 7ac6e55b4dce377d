package nb.libs.zxing;

/**
 * The constructor is private and there are no members.
 */
public final class ZxingResources {

    private ZxingResources() {
    }

}
