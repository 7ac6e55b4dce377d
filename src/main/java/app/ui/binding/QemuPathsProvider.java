package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cydalia.ncc.NccSeparator;
import com.cydalia.ncc.NccSingleTextItem;

/**
 * View binding of layout/insights_transfer_content.xml (the insights feed's transfer categories
 * panel), written by hand (no view-binding generator runs in this build). InsightsTransferPanel
 * looks the views up and builds it: the content, error and loading parts, and up to three category
 * rows with the separators between them.
 */
public final class QemuPathsProvider implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout insightsTransferContent;

  @NonNull
  public final LinearLayout insightsTransferError;

  @NonNull
  public final View insightsTransferErrorIcon;

  @NonNull
  public final ShimmerLoadingBinding transferWait;

  @NonNull
  public final NccSingleTextItem category1Item;

  @NonNull
  public final NccSeparator category1Separator;

  @NonNull
  public final NccSingleTextItem category2Item;

  @NonNull
  public final NccSeparator category2Separator;

  @NonNull
  public final NccSingleTextItem category3Item;

  public QemuPathsProvider(@NonNull FrameLayout rootView, @NonNull LinearLayout insightsTransferContent,
      @NonNull LinearLayout insightsTransferError, @NonNull View insightsTransferErrorIcon,
      @NonNull ShimmerLoadingBinding transferWait, @NonNull NccSingleTextItem category1Item,
      @NonNull NccSeparator category1Separator, @NonNull NccSingleTextItem category2Item,
      @NonNull NccSeparator category2Separator, @NonNull NccSingleTextItem category3Item) {
    this.rootView = rootView;
    this.insightsTransferContent = insightsTransferContent;
    this.insightsTransferError = insightsTransferError;
    this.insightsTransferErrorIcon = insightsTransferErrorIcon;
    this.transferWait = transferWait;
    this.category1Item = category1Item;
    this.category1Separator = category1Separator;
    this.category2Item = category2Item;
    this.category2Separator = category2Separator;
    this.category3Item = category3Item;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
