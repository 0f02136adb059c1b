/*
 * Comment input made of a label and an EditText in a vertical LinearLayout. bind shows text and
 * reports later edits, and applyColorScheme colours the label, text and hint. focusInput opens the
 * keyboard, and scrollIntoView brings the field on screen once layout is done.
 */
package com.talsano.surveys.widgets

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.arobs.trackgps.R
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

/**
 * A labelled comment input shared by the question screens.
 */
class MicroTalsanoCommentField @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {
    private val labelView: TextView
    val editText: EditText
    private var textWatcher: TextWatcher? = null

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_micro_comment_field, this)
        labelView = findViewById(R.id.view_micro_comment_field_label)
        editText = findViewById(R.id.view_micro_comment_field_input)
    }

    fun setLabel(label: String?) {
        labelView.text = label
    }

    fun setInputHint(hint: String?) {
        editText.hint = hint
    }

    /**
     * Shows the text, then reports every later edit to onChanged (the previous callback is
     * dropped first, so setting the text reports nothing).
     */
    fun bind(text: String?, onChanged: (String) -> Any?) {
        // Keeps at most one watcher from this class attached, so repeated binds do not stack
        // callbacks.
        textWatcher?.let { editText.removeTextChangedListener(it) }
        editText.setText(text)
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is reported as an empty string.
                onChanged(s?.toString().orEmpty())
            }
        }.also { editText.addTextChangedListener(it) }
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {
        labelView.setTextColor(colorScheme.question)
        editText.setTextColor(colorScheme.answer)
        // Uses the same colour with its alpha replaced by 0x80, about half opacity; for example,
        // an answer colour of 0xFF336699 gives a hint of 0x80336699.
        editText.setHintTextColor(ColorUtils.setAlphaComponent(colorScheme.answer, 0x80))
    }

    fun setOnInputFocus(listener: OnFocusChangeListener?) {
        // Replaces any earlier focus listener on the input; null removes it.
        editText.onFocusChangeListener = listener
    }

    /** Focuses the input and opens the keyboard. */
    fun focusInput() {
        editText.requestFocus()
        // If the service is unavailable, the input still gets focus but no keyboard is requested.
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Scrolls the enclosing views so the whole field shows; needs a finished layout. */
    fun scrollIntoView() {
        // The rect is in the field's own coordinates and covers all of it; false lets the scroll
        // be animated rather than immediate.
        requestRectangleOnScreen(Rect(0, 0, width, height), false)
    }
}
