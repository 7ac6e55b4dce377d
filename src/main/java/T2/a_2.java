package T2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * AndroidX's BackStackRecord (a FragmentTransaction) under its minified names. The operations go
 * straight into a transaction of the manager; the animation fields b, c, d, e (enter, exit, pop enter,
 * pop exit) and p (reordering allowed) are set on it when it is committed.
 */
public final class a_2 {

    private final FragmentTransaction transaction;

    /** Enter animation. */
    public int b;
    /** Exit animation. */
    public int c;
    /** Pop enter animation. */
    public int d;
    /** Pop exit animation. */
    public int e;
    /** Whether the fragment manager may reorder the operations. */
    public boolean p;

    public a_2(FragmentManager manager) {
        this.transaction = manager.beginTransaction();
    }

    /** add(containerViewId, fragment) */
    public a_2 b(int containerViewId, Fragment fragment) {
        transaction.add(containerViewId, fragment);
        return this;
    }

    /** addToBackStack */
    public a_2 d(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    /** doAddOp: opcmd 1 adds the fragment, 2 replaces the container's fragments with it. */
    public void e(int containerViewId, Fragment fragment, String tag, int opcmd) {
        if (opcmd == 2) {
            transaction.replace(containerViewId, fragment, tag);
        } else {
            transaction.add(containerViewId, fragment, tag);
        }
    }

    /** replace(containerViewId, fragment, tag) */
    public a_2 f(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    /** remove */
    public a_2 o(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    /** commit */
    public int i() {
        return prepared().commit();
    }

    /** commitInternal: with allowStateLoss the state of the manager may be saved already. */
    public int j(boolean allowStateLoss, boolean unused) {
        return allowStateLoss ? prepared().commitAllowingStateLoss() : prepared().commit();
    }

    /** commitAllowingStateLoss */
    public int k() {
        return prepared().commitAllowingStateLoss();
    }

    /** commitNowAllowingStateLoss */
    public void l() {
        prepared().commitNowAllowingStateLoss();
    }

    private FragmentTransaction prepared() {
        if (b != 0 || c != 0 || d != 0 || e != 0) {
            transaction.setCustomAnimations(b, c, d, e);
        }
        transaction.setReorderingAllowed(p);
        return transaction;
    }
}
