/*
 * Builds a non-cancelable alert dialog from fragment arguments: an optional background, a Lottie
 * animation or a drawable image, a header, optional body text, an underlined link, a checklist of
 * items, a primary button and an optional secondary or flat button. The image size limit comes
 * from the smaller screen dimension scaled by the width ratio, and it is halved in landscape.
 * onResume narrows the window to that ratio when margins were requested. Button clicks go through
 * notifyConfirmButtonClicked, which posts a fragment result, calls a Listener target or the host
 * activity, and then dismisses.
 */
package com.cydalia.ncc

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.airbnb.lottie.LottieAnimationView
import app.ui2.BackKeyListener
import app.ui2.NoOpResultCallback
import kotlin.math.min

/**
 * Full screen confirmation dialog with an optional image, texts, a body list and up to two buttons.
 */
class NccFullScreenConfirmationDialog : DialogFragment() {

    /**
     * Either 0.9 when "dialog_has_margins" is true or 1.0 otherwise; it is set in onCreateDialog
     * and read again in onResume to size the window.
     */
    private var widthRatio = 0.0

    /**
     * Implemented by a target fragment or the host activity to receive the view ID of the clicked
     * button.
     */
    interface Listener {
        fun onButtonClicked(buttonId: Int)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Every value is read from this bundle: a missing bundle throws, while missing keys fall
        // back to 0, null or false.
        val arguments = arguments ?: throw IllegalArgumentException("No arguments")
        val dialogBackgroundDrawableId = arguments.getInt("dialog_background_drawable_id", 0)
        val dialogDrawableId = arguments.getInt("dialog_drawable_id", 0)
        val dialogAnimationId = arguments.getInt("dialog_animation_id", 0)
        val header = arguments.getString("dialog_header")
        val text = arguments.getString("dialog_body_text")
        val linkText = arguments.getString("dialog_link_text")
        val bodyList = arguments.getStringArrayList("dialog_body_list")
        val primaryButtonText = arguments.getString("dialog_primary_button_text")
        val secondaryButtonText = arguments.getString("dialog_secondary_button_text")
        val flatSecondaryButton = arguments.getBoolean("dialog_flat_secondary_button", false)
        widthRatio = if (arguments.getBoolean("dialog_has_margins")) 0.9 else 1.0

        val dialogImageMarginDimenId = if (arguments.getBoolean("dialog_smaller_image")) R.dimen.ncc_confirmation_image_margin_large else R.dimen.ncc_margin_xx_large
        val dialogImageMargin = resources.getDimensionPixelSize(dialogImageMarginDimenId)

        @SuppressLint("InflateParams")
        val body = requireActivity().layoutInflater.inflate(R.layout.ncc_full_screen_confirmation_dialog, null)
        // Set the container background if one was given.
        if (dialogBackgroundDrawableId != 0) body.findViewById<View>(R.id.confirmation_container).setBackgroundResource(dialogBackgroundDrawableId)
        // Decide which image view to show. Priority is Lottie over generic drawable. If neither are specified, hide the image view.
        val image = body.findViewById<LottieAnimationView>(R.id.confirmation_image)
        if (dialogAnimationId > 0) {
            image.setFailureListener(NoOpResultCallback())
            image.setAnimation(dialogAnimationId)
            image.playAnimation()
        } else if (dialogDrawableId != 0) {
            image.setImageResource(dialogDrawableId)
        } else {
            image.visibility = View.GONE
        }
        // Set the height and width of the view based on screen dimensions.
        val screenWidth = requireContext().resources.displayMetrics.widthPixels
        val screenHeight = requireContext().resources.displayMetrics.heightPixels
        val minScreenDimension = min(screenWidth, screenHeight)
        // Example: a 1080 x 1920 portrait screen with margins and a 40 px image margin gives 0.9 *
        // 1080 = 972, minus 80, which is 892.
        var imageSize = (widthRatio * minScreenDimension).toInt() - dialogImageMargin * 2
        if (screenWidth > screenHeight) {
            // Landscape
            imageSize = imageSize / 2 - resources.getDimensionPixelSize(R.dimen.ncc_textsize_large) * 2
        }
        image.maxHeight = imageSize
        image.maxWidth = imageSize
        body.findViewById<TextView>(R.id.confirmation_header).text = header
        val textView = body.findViewById<TextView>(R.id.confirmation_text)
        if (null != text) {
            textView.text = text
            textView.visibility = View.VISIBLE
        }
        val linkTextView = body.findViewById<TextView>(R.id.confirmation_link_text)
        // The link text is underlined over its whole length. Tapping it only dismisses the dialog,
        // without posting a result or calling a Listener.
        if (null != linkText) {
            val spannableString = SpannableString(linkText)
            spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
            linkTextView.text = spannableString
            linkTextView.visibility = View.VISIBLE
            linkTextView.setOnClickListener { this.dismiss() }
        }
        if (null != bodyList) {
            val bodyViewList = body.findViewById<View>(R.id.confirmation_body_list) as LinearLayout
            bodyViewList.visibility = View.VISIBLE
            // Each string becomes a check-icon item with the same small top and bottom padding,
            // and items are added in list order.
            for (listItemText in bodyList) {
                val listItem = NccSingleTextItem.createWithIcon(
                    requireContext(),
                    listItemText,
                    R.drawable.ncc_confirmation_check_icon
                )
                listItem.setCustomItemPressableId(R.color.ncc_light_primary_background)
                val padding = listItem.resources.getDimensionPixelSize(R.dimen.ncc_padding_xx_small)
                val cellView = listItem.cellView
                cellView.setPadding(cellView.paddingLeft, padding, cellView.paddingRight, padding)
                bodyViewList.addView(listItem)
            }
        }
        val primaryButton = body.findViewById<NccButton>(R.id.confirmation_primary_button)
        primaryButton.setText(primaryButtonText)
        // Passes the clicked view's own ID, so receivers get R.id.confirmation_primary_button
        // here, or the ID of whichever secondary button was used.
        primaryButton.setOnClickListener { notifyConfirmButtonClicked(it.id, true) }
        // An empty or null secondary text leaves both secondary buttons as the layout defines
        // them; the flat flag picks which one is made visible.
        if (!TextUtils.isEmpty(secondaryButtonText)) {
            val secondaryButton =  if (flatSecondaryButton)
                body.findViewById<NccButton>(R.id.confirmation_flat_button)
            else
                body.findViewById<NccButton>(R.id.confirmation_secondary_button)
            secondaryButton.visibility = View.VISIBLE
            secondaryButton.setText(secondaryButtonText)
            secondaryButton.setOnClickListener { notifyConfirmButtonClicked(it.id, true) }
        }
        // The dialog cannot be cancelled, and outside touches do not close it; key events go to
        // BackKeyListener.
        val dialog = AlertDialog.Builder(requireActivity(), R.style.NccFullScreenConfirmationDialogTheme)
            .setView(body)
            .setCancelable(false)
            .setOnKeyListener(BackKeyListener())
            .create()
        dialog.setCanceledOnTouchOutside(false)
        val dialogWindow = dialog.window
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER_VERTICAL)
            dialogWindow.setWindowAnimations(R.style.NccFullscreenConfirmationAnimation)
        }
        return dialog
    }

    override fun onResume() {
        dialog?.let { dialog ->
            dialog.window?.let { window ->
                if (widthRatio != 1.0) {
                    val screenWidth = requireContext().resources.displayMetrics.widthPixels
                    window.setLayout((screenWidth * widthRatio).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
            }
        }
        super.onResume()
    }

    fun notifyConfirmButtonClicked(notifiedButtonId: Int, dismiss: Boolean) {
        // Let interested parties react to the button click
        val result = bundleOf("result_key_ncc_confirm_button_id" to notifiedButtonId)
        // The result is posted on the parent fragment manager under a fixed request key. After
        // that, a target fragment that is a Listener is called, and the activity is called only
        // when the target is missing or not a Listener, so at most one of them is notified.
        parentFragmentManager.setFragmentResult("request_key_ncc_confirm_clicked", result)

        // Also notify a listening target fragment or activity.
        (targetFragment as? Listener)?.onButtonClicked(notifiedButtonId)
            ?: (requireActivity() as? Listener)?.onButtonClicked(notifiedButtonId)

        // Both button handlers pass true, so every button click dismisses the dialog after
        // notifying.
        if (dismiss) {
            this.dismiss()
        }
    }
}
