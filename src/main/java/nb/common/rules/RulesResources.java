package nb.common.rules;

/**
 * Empty static holder; the private constructor blocks instantiation.
 */
public final class RulesResources {

    private RulesResources() {
    }

}
