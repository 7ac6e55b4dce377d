package nb.libs.livedataevent;

/**
 * The constructor is private and there are no members, so this class holds nothing.
 */
public final class LiveDataEventResources {
    private LiveDataEventResources() {
    }
}
