package nb.features.home.di;

public final class HomeDiResources {
    /**
     * Never instantiated; the private constructor is the only member declared here.
     */
    private HomeDiResources() {
    }

}
