package nb.libs.qrgenerator;

/**
 * This class has no members, and its private constructor blocks instantiation.
 */
public final class QrGeneratorResources {

    private QrGeneratorResources() {
    }
}
