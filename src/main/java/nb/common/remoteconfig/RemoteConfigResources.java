package nb.common.remoteconfig;

/**
 * Empty static holder; the private constructor blocks instantiation.
 */
public final class RemoteConfigResources {

    private RemoteConfigResources() {
    }

}
