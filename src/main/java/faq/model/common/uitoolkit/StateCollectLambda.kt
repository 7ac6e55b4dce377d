/*
 * Starts one coroutine per piece of view-model state, and each applies its state to the activity's
 * toolbar, action bar, loading overlay or navigation icon. Several of these collectors write back
 * into hostViewState after applying a value: the background is cleared, and the home-action target
 * is cleared while its other fields are kept. The last flow, actionBarState, is collected directly
 * rather than launched. Because of that, the function suspends until that flow ends or the scope
 * is cancelled, and every launch must come before it.
 */
package faq.model.common.uitoolkit

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.ActionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.appbar.HomeActionState
import app.appbar.NavigationTarget
import theme.resolveThemeResourceId

internal suspend fun CoroutineScope.collectStates(activity: NbUiToolkitActivity) {
  launch { ActivityTitleStateCoroutine(activity)() }

  // The edge-to-edge check runs once, when this function is called, so the status bar launcher is
  // started only if edge-to-edge was enabled at that moment.
  if (activity.isEdgeToEdgeEnabled()) launch { StatusBarLauncher(activity)(this) }
  launch { BottomNavLauncher(activity)(this) }
  launch { LogoutLauncher(activity)(this) }
  launch { AppBarLauncher(activity)(this) }
  launch { activity.viewModel.toolbarColors.collect(ToolbarColorsCollector(activity)) }

  launch {
    activity.viewModel.backgroundState.collect { state ->
      if (state.enabled) {
        val backgroundColor = state.backgroundColor
        val imageBackground = state.imageBackground
        // Zero means unset, and the colour wins over the image. With the state enabled and both
        // values zero, the toolbar background is left as it was.
        if (backgroundColor != 0) {
          activity.setToolbarBackground(ColorDrawable(activity.getColor(backgroundColor)))
        } else if (imageBackground != 0) {
          activity.setToolbarBackground(activity.getDrawable(imageBackground))
        }
      } else {
        activity.setToolbarBackground(null)
      }

      // The background has been applied, so it is removed from the shared state
      activity.viewModel.hostViewState.update { it.copy(backgroundState = null) }
    }
  }

  launch {
    activity.viewModel.navBarState.collect { state ->
      state.text?.let {
        activity.setActionBarTitle(it, null)
        activity.viewModel.onTitleShown()
      } ?: run {
        if (state.titleRes != 0) {
          val subtitleId = state.subtitleRes.takeIf { it != 0 }
          // The subtitle, when there is one, is read out with the title.
          activity.setActionBarTitle(
            title = activity.getString(state.titleRes),
            contentDescription = subtitleId?.let { activity.getString(subtitleId) }
          )
          activity.viewModel.onTitleShown()
        }
      }

      when {
        // showLogo is compared against true and false explicitly, so a null value changes no
        // display options and does not call onLogoShown.
        state.showLogo == true -> {
          activity.appActionBar?.let { actionBar ->
            // Show the custom view and hide the title
            actionBar.setDisplayOptions(
              ActionBar.DISPLAY_SHOW_CUSTOM,
              ActionBar.DISPLAY_SHOW_CUSTOM or ActionBar.DISPLAY_SHOW_TITLE
            )
            @SuppressLint("InflateParams")
            val logo = LayoutInflater.from(activity).inflate(R.layout.navbar_logo, null)
            logo.findViewById<ImageView>(R.id.navbar_logo).drawable.setTint(activity.getColor(state.logoTint))
            actionBar.setCustomView(
              logo,
              ActionBar.LayoutParams(activity.resources.getDimensionPixelSize(R.dimen.navbar_logo_height))
            )
          }
          activity.viewModel.onLogoShown()
        }
        state.showLogo == false -> {
          activity.appActionBar?.let { actionBar ->
            // Show the title and hide the custom view
            actionBar.setDisplayOptions(
              ActionBar.DISPLAY_SHOW_TITLE,
              ActionBar.DISPLAY_SHOW_CUSTOM or ActionBar.DISPLAY_SHOW_TITLE
            )
            @SuppressLint("InflateParams")
            val logo = LayoutInflater.from(activity).inflate(R.layout.navbar_logo, null)
            // Even when hiding, a freshly inflated logo is set as the custom view and made GONE,
            // replacing any logo installed earlier.
            logo.visibility = View.GONE
            actionBar.setCustomView(
              logo,
              ActionBar.LayoutParams(activity.resources.getDimensionPixelSize(R.dimen.navbar_logo_height))
            )
          }
          activity.viewModel.onLogoShown()
        }
      }
    }
  }

  launch {
    activity.viewModel.fullScreenLoadingState.collect { state ->
      val isLoading = state.refCount > 0
      with(activity.baseBinding) {
        blockingOverlay.visibility = if (isLoading) View.VISIBLE else View.GONE
        activity.shakeGate.apply {
          // Removing the gate first keeps repeated loading emissions from registering it twice.
          // While it is enabled, the dispatcher routes back presses to it.
          remove()
          if (isLoading) activity.backPressDispatcher().addCallback(activity, this)
          isEnabled = isLoading
        }
        cancelButton.visibility = if (state.isCancelVisible) View.VISIBLE else View.GONE
        // The listener is reattached on every emission, even when the button is hidden.
        cancelButton.setOnClickListener { activity.cancelFullScreenLoading() }
      }
    }
  }

  launch {
    activity.viewModel.homeActionState.collect { state ->
      val clickFunction: () -> Unit = if (state.enableClickCallback) activity::finishPlease else activity::doNothing
      // A null target leaves the current icon and back handling unchanged.
      state.homeAction?.let { navigationTarget: NavigationTarget ->
        val iconColorAttr = state.iconColorAttr
        val iconColor = state.iconColor
        when (navigationTarget) {
          NavigationTarget.NONE -> {
            activity.appActionBar?.setDisplayHomeAsUpEnabled(false)
            activity.backPressHandler = null
          }
          NavigationTarget.BACK -> activity.setNavigationIcon(
            iconResourceId = R.drawable.uitk_arrow_back,
            iconColorResourceId = if (iconColor == 0) resolveThemeResourceId(activity, iconColorAttr) else iconColor,
            description = R.string.G_Back,
            clickFunction = clickFunction
          )
          NavigationTarget.CLOSE -> activity.setNavigationIcon(
            iconResourceId = R.drawable.uitk_close_big,
            iconColorResourceId = if (iconColor == 0) resolveThemeResourceId(activity, iconColorAttr) else iconColor,
            description = R.string.G_Cancel,
            clickFunction = clickFunction
          )
        }
      }

      // Only the target is nulled; colours and flags are kept. A later emission of this state
      // therefore skips the when block unless a new target has been set.
      activity.viewModel.hostViewState.update {
        it.copy(homeActionState = it.homeActionState?.let { home ->
          HomeActionState(null, home.iconColorAttr, home.iconColor, home.enableClickCallback, home.clicked)
        })
      }
    }
  }

  launch { CollapsingToolBarStateCoroutine(activity)() }
  launch { BlockingEventCoroutine(activity)() }

  activity.viewModel.actionBarState.collect(ActionBarStateCollector(activity))
}
