package app.ui;

import android.content.Context;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import androidx.core.content.ContextCompat;

import com.google.gson.annotations.SerializedName;

/**
 * Small shared helpers: theme colours and the wire names of API enums.
 */
public final class CoroutineResultCheck {

    private CoroutineResultCheck() {
    }

    /**
     * The colour a theme attribute of the context's theme points at, whether the attribute holds a
     * colour resource or a colour value.
     */
    public static int resolveColor(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        if (typedValue.resourceId != 0) {
            return ContextCompat.getColor(context, typedValue.resourceId);
        }
        return typedValue.data;
    }

    /**
     * The wire name of an API enum constant: its {@link SerializedName} value, or its name when it
     * carries none.
     */
    public static String enumToString(Enum<?> value) {
        try {
            SerializedName serializedName = value.getDeclaringClass().getField(value.name())
                    .getAnnotation(SerializedName.class);
            return serializedName != null ? serializedName.value() : value.name();
        } catch (NoSuchFieldException e) {
            return value.name();
        }
    }

    /**
     * The smallest number from 1 up that the given numbers do not take, e.g. 1 for none and 3 for
     * 1 and 2.
     */
    public static int nextFreeNumber(List<Integer> takenNumbers) {
        int number = 1;
        while (takenNumbers.contains(number)) {
            number++;
        }
        return number;
    }

    // terminal area: the WebAuthn request of a security-key SSH key

    /** The bytes as URL-safe Base64 on one line without padding (base64url, as WebAuthn uses it). */
    public static String encodeBytes(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    // the SFTP panes' script dialog
    /** The text of the field, "" when it holds none. */
    public static String textOf(TextView view) {
        CharSequence text = view.getText();
        return text == null ? "" : text.toString();
    }


    // terminal AI assistant
    /** The empty text, which clears a message field. */
    public static String emptyString() {
        return "";
    }

    // terminal area: tabs

    /** Shows the text in the popup window just below the anchor view; a touch outside closes it. */
    public static void showTooltip(PopupWindow window, View anchor, String text) {
        TextView label = new TextView(anchor.getContext());
        int padding = (int) (8 * anchor.getResources().getDisplayMetrics().density);
        label.setPadding(padding, padding, padding, padding);
        label.setText(text);
        window.setContentView(label);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
        window.showAsDropDown(anchor);
    }

    /** The stored account access objects when none are stored: an empty JSON list. */
    public static String getDefaultAccessObjects() {
        return "[]";
    }

    /** Colours the view's text with a left-to-right gradient from the first colour to the second. */
    public static void applyColors(TextView view, int startColor, int endColor) {
        float width = view.getPaint().measureText(view.getText().toString());
        view.getPaint().setShader(new android.graphics.LinearGradient(0f, 0f, Math.max(width, 1f), 0f,
                startColor, endColor, android.graphics.Shader.TileMode.CLAMP));
        view.invalidate();
    }
}
