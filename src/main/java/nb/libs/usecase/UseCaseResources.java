package nb.libs.usecase;

/**
 * The private constructor and empty body mean this class has no instances and no content.
 */
public final class UseCaseResources {
    private UseCaseResources() {
    }
}
