/*
 * Turns each QQ SDK callback into one share finish for the adapter's type. A completion is a
 * success carrying the response text, a cancel is a failure marked "cancel", and an error is a
 * failure.
 */
package com.ixrilix.android.share.adapter.sdk;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Hands the QQ SDK's answer on to the adapter's share finish.
 */
final class QqShareListener implements IUiListener {

    private final QqFriendSdkAdapter adapter;

    QqShareListener(QqFriendSdkAdapter adapter) {
        this.adapter = adapter;
    }

    public void onComplete(Object response) {
        adapter.sendShareFinish(true, adapter.snsType + "", String.valueOf(response));
    }

    /**
     * An error is also shown to the user as a notice before the finish, which logs both the code
     * and the message.
     */
    public void onError(UiError error) {
        adapter.sendFailText(error.errorMessage);
        adapter.sendShareFinish(false, adapter.snsType + "", error.errorCode + " " + error.errorMessage);
    }

    public void onCancel() {
        adapter.sendShareFinish(false, adapter.snsType + "", "cancel");
    }
}
