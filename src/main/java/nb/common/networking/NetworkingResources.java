package nb.common.networking;

/**
 * Static holder of the network security config XML resource id.
 */
public final class NetworkingResources {

    private NetworkingResources() {
    }

    public static final class xml {

        public static int network_security_config = 0x7f170002;
    }

}
