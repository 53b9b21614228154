/*
 * Shows a modal consent dialog for the privacy policy and the user agreement. It holds a fixed
 * explanatory paragraph, a sentence whose two agreement titles are clickable links that open
 * ArticleBrowserActivity, and confirm and cancel buttons. Each button dismisses the dialog first
 * and then reports the choice through the optional OnPrivacyClick callback. With no callback set,
 * a button only closes the dialog.
 */
package com.elvitro.compass.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elvitro.compass.R;
import com.elvitro.compass.activities.ArticleBrowserActivity;

public class PrivacyDialog extends Dialog {

    private TextView tvContent;
    private TextView tv_content1;
    private TextView tvConfirm;
    private TextView tvCancel;
    private Context context;
    public static String PRIVACY_AGREEMENT = "http://www.agreement-host.example/xieyi/yDgnznz.html";
    public static String USER_AGREEMENT = "http://www.agreement-host.example/xieyi/uDgnznz.html";


    private OnPrivacyClick onPrivacyClick;

    public PrivacyDialog(Context mContext) {
        super(mContext);
        context = mContext;
        initDialog();
    }

    private void initDialog() {

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_privacy);
        setCanceledOnTouchOutside(false);
        // The back key and outside touches are ignored, so the two buttons are the only way to
        // close the dialog.
        setCancelable(false);

        tvContent = window.findViewById(R.id.tv_content);
        tv_content1 = window.findViewById(R.id.tv_content1);
        tvConfirm = window.findViewById(R.id.tv_confirm);
        tvCancel = window.findViewById(R.id.tv_cancel);


        SpannableStringBuilder builder = new SpannableStringBuilder();
        final String direction = "你可阅读《隐私政策》与《用户协议》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。";
        builder.append(direction);
        // The span offsets are UTF-16 indexes into direction: 4 is the first 《, and 11 to 17
        // covers 《用户协议》 including both brackets. Rewording direction means recomputing every
        // offset below.
        builder.setSpan(
                new ClickableSpan() {   //第一个参数就是点击事件了
                    @Override
                    public void onClick(View widget) {
                        ArticleBrowserActivity.openBrowserActicity(context, PRIVACY_AGREEMENT, "隐私政策");
                    }
                },
                4,   //第二个参数就是开始截取的位置
                9,   //第三个参数就是结束的位置了
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //第四个参数是截取后对应文字的显示模式
        builder.setSpan(
                new ClickableSpan() {   //第一个参数就是点击事件了
                    @Override
                    public void onClick(View widget) {
                        ArticleBrowserActivity.openBrowserActicity(context,USER_AGREEMENT, "用户协议");
                    }
                },
                11,   //第二个参数就是开始截取的位置
                17,   //第三个参数就是结束的位置了
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //第四个参数是截取后对应文字的显示模式

        // One colour span over 4 to 17 tints both titles and the 与 between them.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff1e80ff")), 4, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //点击部分的颜色

        // A transparent highlight stops a tinted background from flashing on the pressed link.
        tv_content1.setHighlightColor(Color.parseColor("#00000000")); //点击背景透明
        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpans, so
        // the links would not respond.
        tv_content1.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content1.setText(builder);
        tvContent.setText("请你务必审慎阅读、充分理解\u201c隐私政策\u201d和\u201c用户协议\u201d各条款，包括但不限于：为了向你提供天气预报、指南针、内容分享等服务，我们需要收集或使用你的设备信息、设备序列号、读取WIFI的BSSID、读取WIFI扫描结果、收集安装列表、获取定位、收集(IMSI、OAID、IMSI、收集MAC地址、应用列表、设备序列号)、使用传感器、收集传感器信息、获取Android ID、使用自启动和关联启动。你可以在\u201c设置\u201d中查看、变更、删除个人信息并管理你的授权。");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs, and the confirm button follows
                // the same order.
                dismiss();
                if (onPrivacyClick != null) {
                    onPrivacyClick.onCancelClick();
                }
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onPrivacyClick != null) {
                    onPrivacyClick.onConfirmClick();
                }
            }
        });

    }

    public void setOnPrivacyClick(OnPrivacyClick onCallBack) {
        this.onPrivacyClick = onCallBack;
    }

    /**
     * Both methods have empty defaults, so a listener may implement only the one it needs.
     */
    public interface OnPrivacyClick {
        default void onConfirmClick() {
        }

        default void onCancelClick() {
        }
    }

}
