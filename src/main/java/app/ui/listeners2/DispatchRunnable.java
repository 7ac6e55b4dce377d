package app.ui.listeners2;

import com.google.android.material.search.SearchView;

import adapter.SingleShotBinder;
import app.dispatch4.ActionRunnable;
import app.tasks.ItemAction;
import app.util2.AppUtils;
import payment.crossborder.views.CrossborderFormBinding;

/**
 * kind picks both the action and the type target must have: 0 CrossborderFormFragment, 1
 * SearchView, 2 ItemAction, any other value SingleShotBinder. A mismatch throws
 * ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
  public final int kind;
  public final Object target;

  public DispatchRunnable(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        {
          CrossborderFormBinding binding = ((CrossborderFormFragment) target).binding;
          if (binding != null) {
            binding.scrollView.v(0);
          }
          break;
        }
      case 1:
        ((SearchView) target).i();
        break;
      case 2:
        {
          ItemAction action = (ItemAction) target;
          // The action is not run here; it is handed to the AppUtils executor inside an
          // ActionRunnable of kind 2.
          AppUtils.getExecutor().execute(new ActionRunnable(2, action));
          break;
        }
      default:
        ((SingleShotBinder) target).bound = false;
        break;
    }
  }
}
