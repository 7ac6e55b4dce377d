package nb.libs.rxbus;

/**
 * The constructor is private and nothing is declared, so this class stays empty.
 */
public final class RxBusResources {
    private RxBusResources() {
    }
}
