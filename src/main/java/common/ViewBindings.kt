package common

import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.addCallback
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleOwner

/** Runs [action] on every click on this view. */
fun View.onClick(action: () -> Unit) {
    setOnClickListener { action() }
}

/** Runs [onChange] after every change of this field's text. */
fun TextView.bind(onChange: () -> Unit) {
    doAfterTextChanged { onChange() }
}

/** Runs [onBack] when back is pressed while [owner] is at least started. */
fun addBackCallback(dispatcher: OnBackPressedDispatcher, owner: LifecycleOwner, onBack: () -> Unit) {
    dispatcher.addCallback(owner) { onBack() }
}
