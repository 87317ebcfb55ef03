package com.pellafen.util;

import android.content.DialogInterface;

/**
 * The negative button of the SDK's notice dialogs: closes the dialog.
 */
public class NegativeClickListener implements DialogInterface.OnClickListener {

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
