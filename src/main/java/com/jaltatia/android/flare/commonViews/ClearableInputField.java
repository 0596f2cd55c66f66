/*
 * A text field paired with a clear button, inflated into this LinearLayout, whose first two
 * children are taken as the EditText and the clear ImageView. XML attributes can set the hint,
 * text size, inner field id, next-focus target and multiline mode. Both the text watcher and the
 * focus listener show the clear button only while the field has focus and holds text, and tapping
 * it empties the field.
 */
package com.jaltatia.android.flare.commonViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltatia.android.flare.R;

public class ClearableInputField extends LinearLayout implements TextWatcher,
	View.OnClickListener, View.OnFocusChangeListener {

	private EditText editText;
	private ImageView buttonClear;
	
	public ClearableInputField(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	public ClearableInputField(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}
	
	public EditText getEditText() {
		return editText;
	}

	private void init(Context context, AttributeSet attrs) {
		final LayoutInflater inflater = (LayoutInflater)
			context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.clearable_input_field, this, true);

		// Relies on the inflated layout order: child 0 must be the EditText and child 1 the
		// ImageView, or these casts fail.
		editText = (EditText) getChildAt(0);
		editText.addTextChangedListener(this);
		editText.setOnFocusChangeListener(this);
		
		buttonClear = (ImageView) getChildAt(1);
	    buttonClear.setOnClickListener(this);
	    buttonClear.setContentDescription(context.getString(R.string.clear_text));

	    readCustomAttributes(context, attrs);
	}
	
	private void readCustomAttributes(Context context, AttributeSet attrs) {
		String hint = null;
		// -1 marks an attribute as absent, so each one is applied below only if the XML supplied
		// it, and null attrs leaves every default in place.
		int textSizeInPx = -1;
		int nextFocusDownId = -1;
		int inputFieldId = -1;
		boolean isMultiline = false;

		if (attrs != null) {
			final TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
					R.styleable.ClearableInputField, 0, 0);

			try {
				hint = a.getString(R.styleable.ClearableInputField_inputHint);
				textSizeInPx = a.getDimensionPixelSize(R.styleable.ClearableInputField_inputTextSize, -1);
				nextFocusDownId = a.getResourceId(R.styleable.ClearableInputField_nextFocusDownField, -1);
				inputFieldId = a.getResourceId(R.styleable.ClearableInputField_inputFieldId, -1);
				isMultiline = a.getBoolean(R.styleable.ClearableInputField_multiline, false);
			} finally {
				a.recycle();
			}
		}

		if (!TextUtils.isEmpty(hint)) {
			editText.setHint(hint);
		}
		if (textSizeInPx != -1) {
			editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeInPx);
		}
		if (inputFieldId != -1) {
			// Gives the inner EditText the id from XML, so another field's nextFocusDownField can
			// point at it.
			editText.setId(inputFieldId);
		}
		if (nextFocusDownId != -1) {
			editText.setNextFocusDownId(nextFocusDownId);
		}
		if (isMultiline) {
			setMultilineProperties();
		}
	}

	private void setMultilineProperties() {
		editText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		editText.setSingleLine(false);
		final ViewGroup.LayoutParams params = editText.getLayoutParams();
		if (params != null) {
			// Lets the field grow with its lines, and is skipped when the EditText has no layout
			// params yet.
			params.height = LayoutParams.WRAP_CONTENT;
			editText.setLayoutParams(params);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Example: typing "a" while focused shows the button, while deleting the last character or
		// changing text while unfocused hides it.
		final boolean isTextVisibleInView = editText.hasFocus() &&
				!TextUtils.isEmpty(s);
		buttonClear.setVisibility(ViewUtil.visibleOrGone(isTextVisibleInView));
	}
	
	@Override
	public void onClick(View v) {
		// Clearing triggers afterTextChanged with empty text, which hides the button.
		editText.setText("");
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (!TextUtils.isEmpty(editText.getText())) {
				buttonClear.setVisibility(VISIBLE);
			}
		} else {
			// Losing focus hides the button even if text remains, and regaining focus brings it
			// back only when text is still there.
			buttonClear.setVisibility(GONE);
		}
	}

	public void setHint(int hintId) {
		editText.setHint(hintId);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) { }
}
