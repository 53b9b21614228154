/*
 * Shows a centred modal dialog with a title, content text and confirm and cancel buttons, and
 * reports which button was pressed to an optional listener. Both constructors go through
 * initDialog, which inflates the layout, finds the views, turns off back-key and outside-touch
 * cancelling, and wires each button to dismiss the dialog and then call the listener. The setters
 * return this same dialog, so calls can be chained before showDialog. The background dim is set to
 * 0.6 at init and on each showDialog, and is set back to 0 on every dismiss.
 */
package com.elvitro.compass.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elvitro.compass.R;
import com.elvitro.compass.util.DialogUtil;

public class CommonDialog extends Dialog {


    /**
     * 确定回调接口
     */
    public interface OnClickListener {
        void onClick();

        /**
         * Only onClick must be implemented; onCancel has an empty default, so a listener that only
         * handles confirm needs just one method.
         */
        default void onCancel() {

        }

    }


    TextView mTvTitle;
    TextView tvContent;
    private TextView btnOk;
    private TextView btnCancel;
    private OnClickListener onDialogClickListener;

    public CommonDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        initDialog(null, null);
    }

    /**
     * A null or empty title is ignored, so the layout's own title text stays.
     */
    public CommonDialog(Context context, String title, CommonDialog.OnClickListener onClickListener) {
        super(context, R.style.CommonDialogStyle);
        initDialog(title, onClickListener);
    }

    private void initDialog(String title, CommonDialog.OnClickListener onClickListener) {
        this.onDialogClickListener = onClickListener;
        DialogUtil.adjustDialogLayout(this, false, false);
        DialogUtil.setGravity(this, Gravity.CENTER);
        // The layout must be set before the findViewById calls below; before it, they find no
        // views and the later setters would fail.
        setContentView(R.layout.dialog_common);
        //点击边界不消失
        setCanceledOnTouchOutside(false);
        //点击返回按钮不消失
        setCancelable(false);
        //1.0 初始化View
        mTvTitle = findViewById(R.id.tv_title);
        btnOk = findViewById(R.id.btn_ok);
        btnCancel = findViewById(R.id.btn_cancel);
        tvContent = findViewById(R.id.tv_content);
        //2.0 初始化布局
        setBackgroundDimAmount(0.6f);
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);

        }
        //3.0注册监听
        btnOk.setOnClickListener(view -> {
            // The dialog is dismissed before the callback runs, so the dismiss listener has
            // already reset the dim by the time the listener is called.
            dismiss();
            if (onDialogClickListener != null) {
                onDialogClickListener.onClick();
            }
        });
        btnCancel.setOnClickListener(view -> {
            dismiss();
            if (onDialogClickListener != null) {
                onDialogClickListener.onCancel();
            }
        });
        // This reset to 0 pairs with showDialog, which sets the dim back to 0.6 before each later
        // show.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setBackgroundDimAmount(0.0f);
            }
        });
    }

    /**
     * 设置确定按钮文字
     */
    public void setConfirmText(String confirmText) {
        // Unlike setDialogConfirmText, this sets the text even when it is null or empty.
        btnOk.setText(confirmText);
    }

    /**
     * 设置title
     */
    public CommonDialog setDialogTitleText(String dialogTitle) {
        // Null or empty input keeps the current text, so these setters cannot clear a field.
        if (!TextUtils.isEmpty(dialogTitle)) {
            mTvTitle.setText(dialogTitle);
        }
        return CommonDialog.this;
    }

    public CommonDialog setDialogContentText(String dialogContent) {
        if (!TextUtils.isEmpty(dialogContent)) {
            tvContent.setText(dialogContent);
        }
        return CommonDialog.this;
    }

    /**
     * 设置回调监听
     */
    public CommonDialog setOnDialogClickListener(OnClickListener onDialogClickListener) {
        // This replaces any listener given to the constructor; with null, the buttons still
        // dismiss but nothing is called.
        this.onDialogClickListener = onDialogClickListener;
        return CommonDialog.this;
    }

    /**
     * 设置确定按钮的文字
     */
    public CommonDialog setDialogConfirmText(String confirmText) {
        if (!TextUtils.isEmpty(confirmText)) {
            btnOk.setText(confirmText);
        }
        return CommonDialog.this;
    }

    /**
     * 设置取消按钮的文字
     */
    public CommonDialog setDialogCancelText(String cancelText) {
        if (!TextUtils.isEmpty(cancelText)) {
            btnCancel.setText(cancelText);
        }
        return CommonDialog.this;
    }

    /**
     * 设置确定是否隐藏
     */
    public CommonDialog hideConfirmButton(boolean isHide) {
        if (isHide) {
            // GONE removes the button from the layout rather than leaving blank space.
            btnOk.setVisibility(View.GONE);
        } else {
            btnOk.setVisibility(View.VISIBLE);
        }
        return CommonDialog.this;
    }

    /**
     * 设置取消是否隐藏
     */
    public CommonDialog hideCancelButton(boolean isHide) {
        if (isHide) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
        }
        return CommonDialog.this;
    }

    /**
     * 弹窗是否可以取消
     */
    public CommonDialog setDialogCancelable(boolean isCancelable) {
        // This overrides the non-cancelable defaults from initDialog; the back key and outside
        // touches both follow the same flag.
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isCancelable);
        return CommonDialog.this;
    }

    /**
     * 弹窗
     */
    public void showDialog() {
        // The guard skips a second show and dim change while the dialog is already visible.
        if (!isShowing()) {
            setBackgroundDimAmount(0.6f);
            show();
        }
    }

    /**
     * 关闭弹窗
     */
    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    private void setBackgroundDimAmount(float value) {
        // Any exception, such as getWindow returning null, is caught and ignored, so the dim is
        // simply left unchanged.
        try {
            Window window = getWindow();
            final WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = value;
            window.setAttributes(params);
        } catch (Exception e) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window window = getWindow();
        if (hasFocus && null != window) {
            View decorView = window.getDecorView();
            // If the window gains focus while its decor view still has zero width or height, a new
            // layout pass is requested so it is measured again.
            if (decorView.getHeight() == 0 || decorView.getWidth() == 0) {
                decorView.requestLayout();
            }
        }
    }

}
