/*
 * A plain EditText subclass that adds no behaviour, so layouts can name it as the address input.
 */
package com.drarivik.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The address popup's input field. */
public class AddressInputEditText extends EditText {
	public AddressInputEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
