package app.ui.listeners2;

import adapter.SingleShotBinder;
import app.dispatch4.ActionRunnable;
import app.tasks.ItemAction;
import app.util2.AppUtils;
import databinding.CrossborderFormBinding;

/**
 * kind picks both the action and the type target must have: 0 CrossborderFormFragment, 2
 * ItemAction, any other value SingleShotBinder. A mismatch throws ClassCastException. (Kind 1,
 * merged in by R8 from Material's SearchView, is kept in DispatchRunnableLibraryArms.java.)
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
          CrossborderFormBinding binding = ((CrossborderFormFragment) target).get_binding();
          if (binding != null) {
            binding.scrollView.scrollTo(0, 0);
          }
          break;
        }
      case 2:
        {
          ItemAction action = (ItemAction) target;
          // The action is not run here; it is handed to the AppUtils main-thread executor inside
          // an ActionRunnable of kind 2.
          AppUtils.getMainHandler().execute(new ActionRunnable(2, action));
          break;
        }
      default:
        ((SingleShotBinder) target).setBound(false);
        break;
    }
  }
}
