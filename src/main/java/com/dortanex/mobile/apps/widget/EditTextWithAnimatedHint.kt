/*
 * A Material text input layout that builds its own TextInputEditText and a two-line underline,
 * taking the hint and input type from XML attributes. A grey underline spans the full width. The
 * selected underline starts at zero width, and animateUnderline widens it to the measured width or
 * shrinks it back to zero. showErrorHint appends a remote config suffix to the hint, turns the
 * grey line to the warning color and announces the new hint to screen readers. The
 * TextChangeWatcher added by setOnTextChangeListener undoes this on the next edit. hintText keeps
 * the plain hint, so the suffix is never added twice.
 */
package com.dortanex.mobile.apps.widget

import app.prefs.HintAccessibilityDelegate
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.repository.mock.model.InputTypeKeyboard
import app.ui.components.FocusChangeWrapper
import app.ui.components.HintWidthAnimatorListener
import app.ui.components.UnderlineFocusListener
import app.checkin.util.dpToPx

class EditTextWithAnimatedHint(context: Context, attributeSet: AttributeSet?, i: Int) : TextInputLayout(ContextThemeWrapper(context, R.style.AppTheme_TextInputLayoutAppearance), attributeSet, 0) {

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    companion object {
        const val defaultStyle = 0
    }

    /**
     * Set to true by showErrorHint. TextChangeWatcher checks it so that colors and hint are
     * restored only on the first edit after an error.
     */
    var errorShown = false
    var focusChangeListener: View.OnFocusChangeListener? = null
    val underline: View
    val selectedUnderline: View
    var hintText: String? = null
    val editText: TextInputEditText
    var textWatcher: TextChangeWatcher? = null

    init {
        val layoutParams = LinearLayout.LayoutParams(-1, -1)
        layoutParams.leftMargin = dpToPx(-4)
        this.setLayoutParams(layoutParams)
        this.setExpandedHintEnabled(false)

        this.editText = TextInputEditText(ContextThemeWrapper(context, R.style.AppTheme_EditTextStyle_SingleLineText), attributeSet, 0)
        this.editText.setMinWidth(5)
        this.editText.setFocusableInTouchMode(true)
        this.editText.setFocusable(true)
        val dp8 = dpToPx(8)
        val dp6 = dpToPx(6)
        this.editText.setPadding(dp8, dp8, dp8, dp8 + dp6)
        // Bottom padding is 6dp larger than the other sides, and the field is also shifted 6dp
        // down. At density 2 this gives 16 px on top, 28 px at the bottom and a 12 px shift.
        this.editText.setTranslationY(dp6.toFloat())

        val editTextLayoutParams = LinearLayout.LayoutParams(-1, -2)
        // The TypedArray is recycled in finally even if reading fails. A missing inputType becomes
        // "", which maps to sentence-capitalized text.
        val typedArray: TypedArray? = context.theme?.obtainStyledAttributes(attributeSet, R.styleable.EditTextWithAnimatedHint, 0, 0)
        val inputTypeString: String? = try {
            val inputType = typedArray?.getString(R.styleable.EditTextWithAnimatedHint_inputType)
            this.hintText = typedArray?.getString(R.styleable.EditTextWithAnimatedHint_hint)
            inputType
        } finally {
            typedArray?.recycle()
        }
        this.setInputType(inputTypeString ?: "")
        this.setHint(this.hintText)
        this.addView(this.editText, editTextLayoutParams)
        this.setTypeface(ResourcesCompat.getFont(context, R.font.font_regular))

        val relativeLayout = RelativeLayout(context)
        // The container is 1dp tall. The grey line fills it, while the selected line starts at
        // width 0, so no highlight shows until animateUnderline widens it.
        val lineLayoutParams = RelativeLayout.LayoutParams(-1, dpToPx(1))

        this.underline = View(context)
        this.underline.setBackgroundColor(ContextCompat.getColor(context, R.color.editTextUnderlineColor))
        val underlineLayoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(-1, -1)
        relativeLayout.addView(this.underline, underlineLayoutParams)

        this.selectedUnderline = View(context)
        this.selectedUnderline.setBackgroundColor(ContextCompat.getColor(context, R.color.editTextUnderlineColorSelected))
        val selectedUnderlineLayoutParams = LinearLayout.LayoutParams(0, dpToPx(1))
        relativeLayout.addView(this.selectedUnderline, selectedUnderlineLayoutParams)

        this.addView(relativeLayout, lineLayoutParams)

        // setOnSelectedListener replaces this listener, because a view holds only one focus
        // listener.
        this.editText.setOnFocusChangeListener(UnderlineFocusListener(this, context))
    }

    fun getText(): String {
        return this.editText.getText().toString()
    }

    fun setText(text: String?) {
        this.editText.setText(text)
    }

    fun setOnTextChangeListener(onTextChange: (String) -> Unit) {
        // Each call adds another watcher without removing the earlier ones, and only the newest is
        // kept in textWatcher.
        val textWatcher: TextChangeWatcher = TextChangeWatcher(onTextChange, this)
        this.editText.addTextChangedListener(textWatcher)
        this.textWatcher = textWatcher
    }

    fun setContentDescription(description: String) {
        ViewCompat.setAccessibilityDelegate(this.editText, HintAccessibilityDelegate(description))
    }

    private fun setInputType(param: String) {
        // Any unrecognized string, including "", falls through to plain text with sentence
        // capitalization.
        this.editText.setInputType(when(param) {
            "email" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            "phone" -> InputType.TYPE_CLASS_PHONE
            "number" -> InputType.TYPE_CLASS_NUMBER
            "none" -> InputType.TYPE_NULL
            else -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        })
    }

    /**
     * A null argument returns before the edit text is touched, so the current input type stays.
     */
    fun setInputType(inputTypeKeyboard: InputTypeKeyboard?) {
        this.editText.setInputType(
            when(inputTypeKeyboard) {
                is InputTypeKeyboard -> {
                    inputTypeKeyboard.flag
                }
                else -> return
            }
        )
    }

    override fun setHint(hint: CharSequence?) {
        super.setHint(hint)
        // Keeps the plain hint so showErrorHint and TextChangeWatcher can rebuild it without the
        // error suffix.
        this.hintText = hint?.toString()
    }

    fun setOnSelectedListener(onSelected: (()->Unit)?) {
        this.editText.setOnFocusChangeListener(FocusChangeWrapper(onSelected))
    }

    fun showErrorHint() {
        val newHint = (this.hintText ?: "") + Firebase.remoteConfig.getString("not_valid")
        // Calling super skips the override, so hintText stays clean. For example, hint "Email"
        // with suffix X shows "EmailX", and a second call still shows "EmailX".
        super.setHint(newHint)
        this.errorShown = true
        this.underline.setBackgroundColor(
            ContextCompat.getColor(
                this.getContext(), R.color.warningIndicatorColor
            )
        )
        // Raises the warning-colored line above the selected underline in their shared container.
        this.underline.bringToFront()
        this.clearFocus()
        val manager: AccessibilityManager = this.getContext()
            .getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // Announce the error to screen readers
        if (manager.isEnabled()) {
            val event: AccessibilityEvent = AccessibilityEvent.obtain()
            event.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT)

            // Fills in the event's base fields for this view before the hint text is added.
            this.onInitializeAccessibilityEvent(event)
            event.getText().add(newHint)

            manager.sendAccessibilityEvent(event)
        }
    }

    fun animateUnderline(focused: Boolean) {
        val width: Int
        if (focused) {
            width = getMeasuredWidth()
        } else {
            width = 0
        }
        val anim: ValueAnimator =
            ValueAnimator.ofInt(this.selectedUnderline.getMeasuredWidth(), width)
        anim.setDuration(200L)
        anim.addUpdateListener(HintWidthAnimatorListener(this))
        anim.start()
    }

    class TextChangeWatcher(val onTextChange: (String) -> Unit,
                                 val target: EditTextWithAnimatedHint) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
        }
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            this.onTextChange.invoke(charSequence.toString())
            // The callback always runs first, and the error reset happens only on the first change
            // after showErrorHint.
            if (this.target.errorShown) {
                this.target.errorShown = false
                this.target.underline.setBackgroundColor(
                    ContextCompat.getColor(
                        this.target.getContext(), R.color.editTextUnderlineColor
                    )
                )
                this.target.selectedUnderline.setBackgroundColor(
                    ContextCompat.getColor(
                        this.target.getContext(), R.color.editTextUnderlineColorSelected
                    )
                )

                this.target.setHint(this.target.hintText)
            }
        }
        override fun afterTextChanged(editable: Editable?) {
        }
    }
}
