package app.dispatch4;

import androidx.fragment.app.FragmentActivity;

import app.camera3.CameraPresenter;
import app.payment.form.BasePaymentPresenter;
import checks.Conditions;

public final class DeferredActionRunnable implements Runnable {
  public final Object target;
  public final int id;

  public DeferredActionRunnable(int id, Object obj) {
    this.id = id;
    this.target = obj;
  }

  @Override // java.lang.Runnable
  public final void run() {
    switch (this.id) {
      case 0:
        ((PaymentDetailsPresenter) this.target).proceedWithEdit();
        return;
      case 1:
        ((FragmentActivity) this.target).finish();
        return;
      case 2:
        ((BasePaymentPresenter) this.target).handleErrorAction();
        return;
      default:
        {
          CameraPresenter camera = (CameraPresenter) this.target;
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
          return;
        }
    }
  }
}
