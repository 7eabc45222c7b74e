/*
 * Shows and hides the soft keyboard for a view. showKeyboardWhenFocused waits, through a one-shot
 * window focus listener, until the view's window has focus, then requests focus and shows the
 * keyboard; hideKeyboard clears focus and hides it.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public abstract class KeyboardUtils {

	public static final boolean showKeyboard(View view) {
		return requestFocusAndShowKeyboard(view);
	}

	private static final InputMethodManager getInputMethodManager(Context context) {
		// Looks up the input method service by its name; any other result yields null, and callers
		// then do nothing.
		Object systemService = context.getSystemService("input_method");
		if (systemService instanceof InputMethodManager) {
			return (InputMethodManager) systemService;
		}
		return null;
	}

	public static final void hideKeyboard(View view) {
		Intrinsics.checkNotNullParameter(view, "<this>");
		view.clearFocus();
		Context context = view.getContext();
		Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
		InputMethodManager inputMethodManager = getInputMethodManager(context);
		if (inputMethodManager != null) {
			// Flag 2 is HIDE_NOT_ALWAYS.
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
		}
	}

	private static final void runOnWindowFocus(final View view, final Function0 action) {
		// Without window focus the action waits; the listener removes itself on the first gain of
		// focus, so the action runs once and focus losses are ignored. If focus never comes, the
		// keyboard never shows.
		if (!view.hasWindowFocus()) {
			ViewTreeObserver.OnWindowFocusChangeListener onWindowFocusChangeListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
				@Override
				public void onWindowFocusChanged(boolean hasFocus) {
					if (hasFocus) {
						view.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
						action.invoke();
					}
				}
			};
			view.getViewTreeObserver().addOnWindowFocusChangeListener(onWindowFocusChangeListener);
		} else {
			action.invoke();
		}
	}

	public static final void showKeyboardWhenFocused(final View view) {
		Intrinsics.checkNotNullParameter(view, "<this>");
		final class ShowKeyboardAction extends Lambda implements Function0 {
			ShowKeyboardAction() {
				super(0);
			}

			@Override  // Lambda
			public Object invoke() {
				invoke_2();
				return Unit.INSTANCE;
			}

			public final void invoke_2() {
				showKeyboard(view);
			}
		}
		runOnWindowFocus(view, new ShowKeyboardAction());
	}

	private static final boolean requestFocusAndShowKeyboard(View view) {
		// If focus is refused, the keyboard is not requested and the result is false.
		if (!view.requestFocus()) {
			return false;
		}
		Context context = view.getContext();
		Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
		InputMethodManager inputMethodManager = getInputMethodManager(context);
		// Flag 1 is SHOW_IMPLICIT; the result is true only when a manager exists and accepts the
		// request.
		return inputMethodManager != null && inputMethodManager.showSoftInput(view, 1);
	}
}
