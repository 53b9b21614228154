/*
 * Wraps the EasyPermissions library so screens can ask for runtime permissions, showing an
 * explanatory dialog first. A request method checks the permissions. When all are held, it sets
 * the success flag and calls the stored callback at once. Otherwise a non-cancelable hint dialog
 * asks the system when the user confirms. Every system request uses request code 200, the code
 * startPremAction filters on, so a result handler can pass results there to offer the app settings
 * page after a denial. The callback and success flag are instance state shared by all request
 * methods.
 */
package com.elvitro.compass.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.elvitro.compass.R;
import com.elvitro.compass.view.CommonDialog;

import pub.devrel.easypermissions.EasyPermissions;

public class EasyPermissionsManger {
    /**
     * Ready-made permission groups to pass as the varargs of the request methods.
     */
    public static String[] locationPerm = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    public static String[] audioPerm = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static String[] camearaPerm = {Manifest.permission.CAMERA};
    /**
     * Callback notified on an immediate grant; the overloads taking a callback overwrite it, and
     * the others fire whatever was stored last.
     */
    PermissionCallbacks permissionCallbacks;
    private boolean isSuccess;

    public static void startPremAction(
            Context context,
            int requestCode,
            String[] permissions,
            int[] grantResults, String prem) {
        // Acts only on API 23 and up, where runtime permissions exist, and only for code 200,
        // which is the code every request in this class sends; other request codes are ignored.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (200 == requestCode)) {
            // Only the first result is checked: for locationPerm with coarse denied and fine
            // granted the dialog shows, with coarse granted and fine denied it does not; an empty
            // array shows nothing.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                new CommonDialog(context)
                        .setDialogContentText(prem)
                        .setDialogConfirmText(context.getResources().getString(R.string.ok))
                        .setDialogCancelText(context.getResources().getString(R.string.cancel))
                        .setDialogCancelable(false)
                        .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                // Confirm opens this app's system details page, addressed by a
                                // package: URI, where the user can enable the permission by hand
                                // after a denial.
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                                intent.setData(uri);
                                context.startActivity(intent);
                            }

                            @Override
                            public void onCancel() {
                            }
                        })
                        .showDialog();
            }
        }

    }

    public PermissionCallbacks getPermissionCallbacks() {
        return permissionCallbacks;
    }

    public void setPermissionCallbacks(PermissionCallbacks permissionCallbacks) {
        this.permissionCallbacks = permissionCallbacks;
    }

    /**
     * Only reports whether every listed permission is already held; nothing is requested.
     */
    public boolean isRequestPermission(Fragment context, String hintTip, String... needPermission) {
        return EasyPermissions.hasPermissions(context.getContext(), needPermission);
    }

    public void requestPermission(Activity context, String hintTip, String... needPermission) {
        // Missing permissions go through the hint dialog first; the outcome then arrives through
        // the system result with code 200, not through this method.
        if (!EasyPermissions.hasPermissions(context, needPermission)) {
            showHintDialog(context, hintTip, needPermission);
        } else {
            // isSuccess is cleared again when a request stores a new callback, so that callback
            // can fire once after its grant.
            setSuccess(true);
            if (permissionCallbacks != null) {
                permissionCallbacks.onPermissionsGranted();
            }
        }
    }

    public void requestPermission(Activity context, String hintTip, PermissionCallbacks permissionCallbacks, String... needPermission) {
        // The new callback is stored before the check, so it also becomes the one the overloads
        // without a callback fire later; this overload leaves isSuccess as it was when permissions
        // are missing.
        this.permissionCallbacks = permissionCallbacks;
        if (!EasyPermissions.hasPermissions(context, needPermission)) {
            showHintDialog(context, hintTip, needPermission);
        } else {
            setSuccess(true);
            if (this.permissionCallbacks != null) {
                this.permissionCallbacks.onPermissionsGranted();
            }
        }
    }

    public void requestPermission(Fragment context, String hintTip, PermissionCallbacks permissionCallbacks, String... needPermission) {
        this.permissionCallbacks = permissionCallbacks;
        // Cleared first so isSuccess only turns true when this call finds every permission already
        // held.
        setSuccess(false);
        if (!EasyPermissions.hasPermissions(context.getContext(), needPermission)) {
            showHintDialog(context, hintTip, needPermission);
        } else {
            setSuccess(true);
            if (this.permissionCallbacks != null) {
                this.permissionCallbacks.onPermissionsGranted();
            }
        }
    }

    public void sendRequestPermissions(Activity context, String hintTip, String... needPermission) {
        if (!EasyPermissions.hasPermissions(context, needPermission)) {
            // Skips the hint dialog and goes straight to the library request, which receives
            // hintTip as its rationale text.
            EasyPermissions.requestPermissions(context, hintTip, 200, needPermission);
        } else {
            setSuccess(true);
            if (permissionCallbacks != null) {
                permissionCallbacks.onPermissionsGranted();
            }
        }

    }

    public void sendRequestPermissions(Fragment context, String hintTip, String... needPermission) {
        if (!EasyPermissions.hasPermissions(context.getContext(), needPermission)) {
            EasyPermissions.requestPermissions(context, hintTip, 200, needPermission);
        } else {
            setSuccess(true);
            if (permissionCallbacks != null) {
                permissionCallbacks.onPermissionsGranted();
            }
        }

    }


    /**
     * Only the confirm button issues the library request; the same hintTip is shown in the dialog
     * and passed on as the rationale.
     */
    private void showHintDialog(Fragment context, String hintTip, String... needPermission) {
        new CommonDialog(context.getContext())
                .setDialogConfirmText(context.getContext().getString(R.string.ok))
                .setDialogCancelText(context.getContext().getString(R.string.cancel))
                .setDialogContentText(hintTip)
                .setDialogCancelable(false)
                .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        EasyPermissions.requestPermissions(context, hintTip, 200, needPermission);
                    }
                }).showDialog();
    }

    private void showHintDialog(Activity context, String hintTip, String... needPermission) {
        // Same flow as the Fragment version, but with fixed button labels instead of the R.string
        // ok and cancel resources.
        new CommonDialog(context)
                .setDialogConfirmText("同意授权")
                .setDialogCancelText("拒绝")
                .setDialogContentText(hintTip)
                .setDialogCancelable(false)
                .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        EasyPermissions.requestPermissions(context, hintTip, 200, needPermission);
                    }
                }).showDialog();
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * onPermissionsDenied has an empty default so implementers need only handle a grant; nothing
     * in this class calls it.
     */
    public interface PermissionCallbacks {
        void onPermissionsGranted();

        default void onPermissionsDenied() {

        }
    }
}
