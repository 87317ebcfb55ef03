package com.pellafen.util;

import android.content.DialogInterface;

/**
 * The positive button of the SDK's notice dialogs: closes the dialog.
 */
public class PositiveClickListener implements DialogInterface.OnClickListener {

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
