/*
 * Callback for one button of MbappSS.showEmptyDialog; it receives the dialog whose button was
 * pressed.
 */
package com.rensara.smartsystem;

import android.app.Dialog;

public interface SSButtonPressListener {
	void onPress(Dialog dialog);
}
