package com.server.auditor.ssh.client.widget.edittext;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The field a PIN is typed into: digits only, hidden as typed, at most the number of pins set.
 */
public class PinEntryEditText extends AppCompatEditText {

    private int numberOfPins = 4;

    public PinEntryEditText(Context context) {
        this(context, null);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PinEntryEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        applyLength();
    }

    /** How many digits the PIN has; longer input is cut to that length. */
    public void setNumberOfPins(int count) {
        this.numberOfPins = count;
        applyLength();
    }

    private void applyLength() {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(numberOfPins)});
    }
}
