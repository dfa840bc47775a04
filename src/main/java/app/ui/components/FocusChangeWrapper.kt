package app.ui.components

import android.view.View

/**
 * Runs onSelected when the field gains focus, as a picker field opens its dialog then.
 */
class FocusChangeWrapper(private val onSelected: (() -> Unit)?) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) onSelected?.invoke()
    }
}
