package W;

import androidx.camera.core.ImageProxy;

/**
 * ML Kit's vision Detector, as CameraX's MlKitAnalyzer (W.c_2) runs it (ML Kit is not on the build
 * path): process gives what the detector found in one frame, close releases it.
 */
public interface Detector<T> {
    T process(ImageProxy image);

    void close();
}
