/*
 * Inflates the insights budgets content into a FrameLayout root and attaches it to the given
 * parent. It then resolves six child ids, one of which is the loading view, bound as a nested
 * ShimmerLoadingBinding. Four of the views are also stored under the names of their ids, as the
 * same objects. The lookups share one id variable, so the first missing view stops the process,
 * and its resource name goes into the NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nb.features.pfm.R;

public final class InsightsBudgetsContentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout budgetsContent;

  @NonNull
  public final LinearLayout errorContent;

  /**
   * The insights_budgets_error_icon view, kept as a plain View because only its presence and
   * visibility are needed, not a subtype.
   */
  @NonNull
  public final View errorIcon;

  /**
   * A nested binding over the included insights_budgets_wait layout. Its own loading_text and
   * shimmer_animation children must also exist, or ShimmerLoadingBinding.bind throws.
   */
  @NonNull
  public final ShimmerLoadingBinding wait;

  @NonNull
  public final TextView firstLabel;

  /**
   * The insights_error_label_2 text, which is the only one of the two labels without an id-named
   * alias.
   */
  @NonNull
  public final TextView secondLabel;

  /** The views above under the names their layout ids give them (insights_budgets_content_view, insights_budgets_error, insights_budgets_wait, insights_error_label_1). */
  @NonNull
  public final LinearLayout insightsBudgetsContentView;

  @NonNull
  public final LinearLayout insightsBudgetsError;

  @NonNull
  public final ShimmerLoadingBinding insightsBudgetsWait;

  @NonNull
  public final TextView insightsErrorLabel1;

  public InsightsBudgetsContentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout budgetsContent, @NonNull LinearLayout errorContent,
      @NonNull View errorIcon, @NonNull ShimmerLoadingBinding wait,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel) {
    this.rootView = rootView;
    this.budgetsContent = budgetsContent;
    this.errorContent = errorContent;
    this.errorIcon = errorIcon;
    this.wait = wait;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    // These aliases are assigned from the same arguments, so, for example, wait and
    // insightsBudgetsWait are one object.
    this.insightsBudgetsContentView = budgetsContent;
    this.insightsBudgetsError = errorContent;
    this.insightsBudgetsWait = wait;
    this.insightsErrorLabel1 = firstLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InsightsBudgetsContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The root is added to the parent before any lookup, so the parent must be non-null. If a
    // later lookup throws, the view stays attached to the parent.
    View root = inflater.inflate(R.layout.insights_budgets_content, parent, false);
    parent.addView(root);
    int id;
    missingId: {
      id = R.id.insights_budgets_content_view;
      LinearLayout budgetsContent = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (budgetsContent == null) {
        break missingId;
      }

      id = R.id.insights_budgets_error;
      LinearLayout errorContent = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (errorContent == null) {
        break missingId;
      }

      id = R.id.insights_budgets_error_icon;
      View errorIcon = ViewBindings.findChildViewById(root, id);
      if (errorIcon == null) {
        break missingId;
      }

      // The wait view is checked for null here, before it is handed to ShimmerLoadingBinding.bind.
      // A missing child inside it is reported by that nested bind with its own id.
      id = R.id.insights_budgets_wait;
      View waitView = ViewBindings.findChildViewById(root, id);
      if (waitView == null) {
        break missingId;
      }
      ShimmerLoadingBinding wait = ShimmerLoadingBinding.bind(waitView);

      id = R.id.insights_error_label_1;
      TextView firstLabel = (TextView) ViewBindings.findChildViewById(root, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.insights_error_label_2;
      TextView secondLabel = (TextView) ViewBindings.findChildViewById(root, id);
      if (secondLabel == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every lookup has succeeded.
      return new InsightsBudgetsContentBinding((FrameLayout) root, budgetsContent, errorContent,
          errorIcon, wait, firstLabel, secondLabel);
    }
    // Reached only by a break, and at that point id is the id of the lookup that returned null.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
