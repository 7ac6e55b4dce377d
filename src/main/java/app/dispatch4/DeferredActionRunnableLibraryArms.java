// Arm of app.dispatch4.DeferredActionRunnable merged in by R8 from CameraX's camera2 implementation (the default arm:
// after an open-camera-config-and-close session ends, reopen the camera or finish closing it), moved out verbatim
// because it compiles only inside that library (app.camera3.CameraPresenter stands for its minified camera class,
// which exists nowhere in the tree). No app code builds DeferredActionRunnable with such an id.
package app.dispatch4;

import app.camera3.CameraPresenter;
import checks.Conditions;

final class DeferredActionRunnableLibraryArms {
    private DeferredActionRunnableLibraryArms() {
    }

    /** DeferredActionRunnable's default arm; [target] is the runnable's target. */
    static void deferredActionRunnableDefaultArm(Object target) {
          CameraPresenter camera = (CameraPresenter) target;
          // Both pending flags are cleared before branching on the camera state.
          camera.openPending = false;
          camera.closePending = false;
          // the results of these calls are not used
          camera.state.toString();
          camera.toString();
          int ordinal = camera.state.ordinal();
          // States 1 and 4 reopen the camera and require no pending requests. State 6 closes
          // through closeHandler when errorCode is nonzero, otherwise calls finishClose(false).
          if (ordinal != 1 && ordinal != 4) {
            if (ordinal != 6) {
              camera.state.toString();
              camera.toString();
            } else {
              int errorCode = camera.errorCode;
              if (errorCode != 0) {
                "OpenCameraConfigAndClose in error: ".concat(CameraPresenter.errorName(errorCode));
                camera.toString();
                camera.closeHandler.close();
              } else {
                camera.finishClose(false);
              }
            }
          } else {
            Conditions.checkState(camera.pendingRequests.isEmpty(), null);
            camera.openCamera();
          }
    }
}
