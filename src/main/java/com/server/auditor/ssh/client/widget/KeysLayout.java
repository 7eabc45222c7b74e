/*
 * A row of four extra-key views, inflated from a layout chosen by a styleable attribute, whose
 * touches all go to one shared listener. initKeys binds labels and tags using the stored style and
 * copies the stored listener onto each key. The style and listener must therefore be set before
 * initKeys for the keys to get them. pressKey and setButtonState find keys by reading each key's
 * tag as a ShortcutEntry and matching its name.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.ExtraKeyBinder;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView;

import app.shortcuts.model.ShortcutEntry;

public class KeysLayout extends LinearLayout {
	private KeyTextView keyViews[];
	private OnTouchListener additionalKeysTouchListener;
	private String buttonsStyle;

	public KeysLayout(Context context) {
		this(context, null);
	}

	public KeysLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KeysLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		final TypedArray keysTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.KeysLayout, 0, 0);
		final int layoutId;
		try {
			// Index 0 of the KeysLayout styleable selects the layout, falling back to
			// additional_key_group when absent. The finally block recycles the TypedArray even if
			// reading throws.
			layoutId = keysTypedArray.getResourceId(0, R.layout.additional_key_group);
		} finally {
			keysTypedArray.recycle();
		}
		View.inflate(context, layoutId, this);
		// The inflated layout must provide key1 to key4 as KeyTextView views. The array fixes the
		// number of keys at four.
		keyViews = new KeyTextView[]{
				(KeyTextView) findViewById(R.id.key1),
				(KeyTextView) findViewById(R.id.key2),
				(KeyTextView) findViewById(R.id.key3),
				(KeyTextView) findViewById(R.id.key4)
		};
	}

	private void resetKeys() {
		for (KeyTextView key : keyViews) {
			ExtraKeyBinder.resetKey(key);
		}
	}

	public void setOnAdditionalKeysClickListener(OnTouchListener onTouchListener) {
		additionalKeysTouchListener = onTouchListener;
	}

	public void pressKey(String name) {
		for (KeyTextView key : keyViews) {
			ShortcutEntry shortcut = (ShortcutEntry) key.getTag();
			// Every key whose shortcut name matches is pressed, not just the first one.
			if (shortcut.name.equals(name)) {
				key.press();
			}
		}
	}

	public void initKeys(String labels[], int tags[]) {
		// labels drives the loop, so tags must be at least as long as labels, and labels may hold
		// at most four entries to fit keyViews.
		for (int i = 0; i < labels.length; i++) {
			final KeyTextView keyTextView = keyViews[i];
			ExtraKeyBinder.bindKey(buttonsStyle, keyTextView, labels[i], tags[i]);
			keyTextView.setOnTouchListener(additionalKeysTouchListener);
		}
	}

	public void setKeyLayoutParams(LinearLayout.LayoutParams layoutParams) {
		for (KeyTextView key : keyViews) {
			key.setLayoutParams(layoutParams);
		}
	}

	public void setButtonState(String name, KeyTextView.State state) {
		for (KeyTextView key : keyViews) {
			ShortcutEntry shortcut = (ShortcutEntry) key.getTag();
			if (shortcut.name.equals(name)) {
				key.setState(state);
			}
		}
	}

	public void setButtonsStyle(String style) {
		buttonsStyle = style;
		// Every key is reset through ExtraKeyBinder. The new style is used only when initKeys next
		// binds the keys.
		resetKeys();
	}
}
