package nb.common.threatdetection;

/**
 * Empty static holder; the private constructor blocks instantiation.
 */
public final class ThreatDetectionResources {

    private ThreatDetectionResources() {
    }

}
