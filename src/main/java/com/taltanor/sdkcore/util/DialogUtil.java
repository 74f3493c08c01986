/*
 * Shows at most one progress dialog at a time, held in a static field.
 */
package com.taltanor.sdkcore.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求中的进度对话框
 */
public class DialogUtil {

    private static ProgressDialog dialog;

    public static void showDialog(Context context, String message) {
        dismissDialog();
        dialog = ProgressDialog.show(context, null, message);
    }

    public static void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Clearing the field makes a second dismiss do nothing.
            dialog = null;
        }
    }
}
