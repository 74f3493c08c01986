/*
 * Saves a snapshot of a view to the gallery, asking for storage permission first when it is
 * missing.
 */
package com.taltanor.sdkcore.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.taltanor.sdkcore.ui.view.SqyxUserNameRegisterView;
import com.taltanor.sdkcore.ui.view.ViewStackManager;

/**
 * view 工具
 */
public class ViewUtil {

    private static final int REQUEST_STORAGE = 1001;

    /**
     * 有存储权限时把 view 截图保存到相册, 没有时申请权限
     *
     * @param view    要保存的 view
     * @param account 截图中的账号
     */
    public static void applyStoragePermissionAndSavePic(View view, String account) {
        Activity activity = ViewStackManager.getInstance().getActivity();
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
            // Returns without saving, and nothing here retries after the permission is granted, so
            // the caller must call again.
            return;
        }
        // Uses the view's laid-out size, so the view must already be measured. A zero width or
        // height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Its boolean result only picks which toast is shown.
        if (SqyxUserNameRegisterView.saveImageToGallery(activity, bitmap)) {
            ToastUtils.showShort("账号 " + account + " 已保存到相册");
        } else {
            ToastUtils.showShort("保存到相册失败");
        }
    }
}
