package nb.libs.taptargetview;

/**
 * This class has no members and cannot be instantiated from outside.
 */
public final class TapTargetViewResources {

    private TapTargetViewResources() {
    }
}
