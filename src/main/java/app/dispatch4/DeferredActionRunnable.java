package app.dispatch4;

import androidx.fragment.app.FragmentActivity;

import app.payment.form.BasePaymentPresenter;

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
      // The default arm came from CameraX's camera implementation (its open-camera-config-and-close step on a
      // minified camera class, app.camera3.CameraPresenter, that exists nowhere): DeferredActionRunnableLibraryArms.
      default:
        throw new IllegalArgumentException("Unknown id " + this.id);
    }
  }
}
