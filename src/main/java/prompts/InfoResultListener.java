package prompts;

import android.os.Bundle;

/**
 * Gets the data a connection dialog sent back; null when the dialog was declined.
 */
public interface InfoResultListener {
    void onResult(Bundle resultData);
}
