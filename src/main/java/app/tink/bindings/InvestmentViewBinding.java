/*
 * View binding for the investment view. inflate creates the layout unattached and checks the list
 * id and then the loading screen id. If both are found, it wraps them with the FrameLayout root;
 * otherwise it throws a NullPointerException that names the first missing id.
 */
package app.tink.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalia.ncc.NccLoadingScreen;

import nb.features.tink_common.R;
import androidx.viewbinding.ViewBinding;

public final class InvestmentViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final NccLoadingScreen loadingScreen;

  public InvestmentViewBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView listView,
      @NonNull NccLoadingScreen loadingScreen) {
    this.rootView = rootView;
    this.listView = listView;
    this.loadingScreen = loadingScreen;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InvestmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent may be null here. The view is never attached to it, so a null parent only means the
    // root gets no layout params from it.
    View root = inflater.inflate(R.layout.tink_investment_view, parent, false);
    int viewId = R.id.list_view;
    RecyclerView listView = (RecyclerView) E3.ViewFinder.findChild(root, viewId);
    if(listView != null) {
      viewId = R.id.loading_screen;
      NccLoadingScreen loadingScreen = (NccLoadingScreen) E3.ViewFinder.findChild(root, viewId);
      if(loadingScreen != null) {
        // The cast requires a FrameLayout at the top of the layout.
        return new InvestmentViewBinding((FrameLayout) root, listView, loadingScreen);
      }
    }
    // For example, if loading_screen is absent, viewId is R.id.loading_screen when this runs, so
    // the message names that id and not list_view.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(viewId)));
  }
}
