/*
 * Builds an alert dialog with three bell checkboxes (bell on, vibration, sound), preloads them
 * from the key-value repository and, when OK is pressed, hands the three values to a
 * SettingsChangeListener. createDialog inflates the layout, wires the buttons, binds the views and
 * then restores saved values. The checkbox listeners copy each change into three boolean fields,
 * which the OK handler reads. The dialog never writes preferences itself, so saving is up to the
 * listener, which setListener must supply before OK is pressed.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;

import alerts.AlertDialogBuilder;
import app.di.KeyValueRepository;

public class BellSettingsDialog {
	private final Context context;
	private final LayoutInflater layoutInflater;
	private final KeyValueRepository preferences;
	private CheckBox enabledCheckBox;
	private CheckBox vibrationCheckBox;
	private CheckBox soundCheckBox;
	private SettingsChangeListener listener;
	private boolean bellEnabled = false;
	private boolean vibrationEnabled = false;
	private boolean soundEnabled = false;
	
	public BellSettingsDialog(Context context) {
		this.context = context;
		// The repository is fetched once here and reused by every restoreSettings call.
		this.preferences = TermiusStorage.getInstance().getKeyValueRepository();
		this.layoutInflater = (LayoutInflater) context.getSystemService(
			Context.LAYOUT_INFLATER_SERVICE);
	}

	private void bindViews(View view){
		enabledCheckBox = view.findViewById(R.id.checkBoxForEnabled);
		vibrationCheckBox = view.findViewById(R.id.checkBoxForVibration);
		soundCheckBox = view.findViewById(R.id.checkBoxForSound);

		enabledCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Turning the bell off only disables the two sub-options. Their checked states are
				// kept and re-read into the fields, so OK still reports them.
				bellEnabled = isChecked;
				vibrationCheckBox.setEnabled(isChecked);
				soundCheckBox.setEnabled(isChecked);

				vibrationEnabled = vibrationCheckBox.isChecked();
				soundEnabled = soundCheckBox.isChecked();
			}
		});

		vibrationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				vibrationEnabled = isChecked;
			}
		});

		soundCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				soundEnabled = isChecked;
			}
		});
	}

	private void setupButtons(final AlertDialogBuilder builder) {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						// Sends the three fields as last set by the checkbox listeners.
						listener.onSettingsChanged(bellEnabled, vibrationEnabled, soundEnabled);
						break;
					case DialogInterface.BUTTON_NEGATIVE:
						// Cancel reports nothing, so the listener is not called.
						break;
				}
			}
		};

		builder.setPositiveButton(R.string.ok, dialogClickListener)
			.setNegativeButton(R.string.cancel, dialogClickListener);
	}

	/**
	 * Reads the three saved flags, each defaulting to true when absent, and applies them to the
	 * checkboxes. The sub-options are enabled only when the bell is. Because bindViews has already
	 * installed the listeners, each setChecked call here that changes a box also updates its
	 * matching field.
	 */
	private void restoreSettings(){
		boolean bellEnabled = preferences.getBoolean("bell_settings", true);
		boolean bellVibration = preferences.getBoolean("bell_vibration", true);
		boolean bellSound = preferences.getBoolean("bell_sound", true);

		enabledCheckBox.setChecked(bellEnabled);
		vibrationCheckBox.setEnabled(bellEnabled);
		soundCheckBox.setEnabled(bellEnabled);
		vibrationCheckBox.setChecked(bellVibration);
		soundCheckBox.setChecked(bellSound);
	}

	public AlertDialog createDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(context);

		View dialogView = layoutInflater.inflate(R.layout.bell_settings_dialog, null);

		setupButtons(builder);
		// bindViews must precede restoreSettings, because restoreSettings uses the checkbox fields
		// bindViews assigns. The listeners it installs also carry the restored values into the
		// fields.
		bindViews(dialogView);
		restoreSettings();

		builder.setView(dialogView)
			.setTitle(context.getString(R.string.bell_title));

		return builder.create();
	}

	public void setListener(SettingsChangeListener listener) {
		this.listener = listener;
	}

	public interface SettingsChangeListener {
		void onSettingsChanged(boolean enabled, boolean isVibroEnabled, boolean isSoundEnabled);
	}
}
