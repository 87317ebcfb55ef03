package com.ixrilix.android.share.ui;

/**
 * The share text editing dialog; the adapters only hold a field of this type.
 */
public class UserEditDialog {
}
