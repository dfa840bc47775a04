/*
 * Recolours and animates an EditTextWithAnimatedHint's selected underline whenever focus changes.
 * With no error shown, it uses the normal selected colour and animates with hasFocus. With an
 * error shown, it uses the warning colour.
 */
package app.ui.components

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.widget.EditTextWithAnimatedHint

/**
 * Runs on every focus change and always forwards to the edit text's own focusChangeListener afterwards,
 * when one is set.
 */
class UnderlineFocusListener(
    private val editText: EditTextWithAnimatedHint,
    private val context: Context,
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {

        if (!editText.errorShown) {
            editText.selectedUnderline.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.editTextUnderlineColorSelected
                )
            )
            // Brought to front in both branches so the coloured underline draws above its sibling
            // views.
            editText.selectedUnderline.bringToFront()
            editText.animateUnderline(hasFocus)
        } else {
            editText.selectedUnderline.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.warningIndicatorColor
                )
            )
            editText.selectedUnderline.bringToFront()
            // Passing true ignores hasFocus, so the warning underline stays animated as shown even
            // after focus leaves.
            editText.animateUnderline(true)
        }

        editText.focusChangeListener?.onFocusChange(view, hasFocus)
    }

}
