/*
 * Builds the settings screen: it inflates the layout, binds its views through ButterKnife and puts
 * a click handler on each row. Most rows open another activity in the app. The agreement rows open
 * the in-app article browser with a document key and a title. One row tries to hand off to the QQ
 * client through a deep link, and another calls SystemCallUtils.commentApp. When
 * AdConstants.isGoogle is set, the QQ and customer-service rows and two companion views are
 * hidden. All of this wiring is done once, from onCreateView.
 */
package com.elvitro.compass.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvitro.adlibrary.AdConstants;
import com.elvitro.compass.R;
import com.elvitro.compass.activities.AboutActivity;
import com.elvitro.compass.activities.ArticleBrowserActivity;
import com.elvitro.compass.activities.CheckCompassActivity;
import com.elvitro.compass.activities.CompassStyleActivity;
import com.elvitro.compass.activities.InstructionsActivity;
import com.elvitro.compass.util.SystemCallUtils;
import com.elvitro.compass.view.PrivacyDialog;

public class SettingFragment extends BaseFragment {


    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.background)
    LinearLayout background;
    @BindView(R.id.action_back)
    ImageView actionBack;
    @BindView(R.id.action_title)
    TextView actionTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.ll_user_xieyi)
    LinearLayout llUserXieyi;

    @BindView(R.id.ll_yinsi_xieyi)
    LinearLayout llYinsiXieyi;

    @BindView(R.id.check_update)
    LinearLayout checkUpdate;

    @BindView(R.id.ll_about)
    LinearLayout llAbout;

    @BindView(R.id.check_compass)
    LinearLayout checkCompass;

    @BindView(R.id.compass_style)
    LinearLayout compassStyle;

    @BindView(R.id.instructions)
    LinearLayout instructions;

    @BindView(R.id.group_of)
    LinearLayout groupOf;
    @BindView(R.id.customer_service)
    LinearLayout customerService;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        initView(view);
        return view;
    }

    @Override
    protected void initView(View viewLayout) {
        // The base class sees the view first. ButterKnife.bind must run before any annotated field
        // is used, because those fields stay null until then.
        super.initView(viewLayout);
        ButterKnife.bind(this, viewLayout);
        // The back arrow finishes the whole host activity, not just this fragment.
        actionBack.setOnClickListener(view -> getActivity().finish());
        // The label is the localized prefix, then a full-width colon, then the version name read
        // through SystemCallUtils.
        tvVersionName.setText(getResources().getString(R.string.current_version) + "：" + SystemCallUtils.getVersionName(getContext()));
        // View.findViewById checks the view's own id first, so this call returns llUserXieyi
        // itself and the listener goes on that row.
        llUserXieyi.findViewById(R.id.ll_user_xieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The PrivacyDialog constant picks the document the browser shows; the string
                // resource is the screen title.
                ArticleBrowserActivity.openBrowserActicity(getContext(), PrivacyDialog.USER_AGREEMENT, getResources().getString(R.string.user_agreement));

            }
        });
        llYinsiXieyi.findViewById(R.id.ll_yinsi_xieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArticleBrowserActivity.openBrowserActicity(getContext(), PrivacyDialog.PRIVACY_AGREEMENT, getResources().getString(R.string.privacy_policy));

            }
        });


        checkUpdate.findViewById(R.id.check_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        llAbout.findViewById(R.id.ll_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), AboutActivity.class));
            }
        });
        // Here the listener is set straight on the bound view, which has the same effect as the
        // findViewById form above.
        checkCompass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), CheckCompassActivity.class));
            }
        });

        compassStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), CompassStyleActivity.class));
            }
        });
        instructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(getContext(), InstructionsActivity.class));
            }
        });


        groupOf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The boolean from joinQQGroup is ignored, so nothing is shown when no app takes
                // the link.
                joinQQGroup("YOUR_QQ_GROUP_KEY");

            }
        });

        customerService.findViewById(R.id.customer_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the activity rather than a plain context to SystemCallUtils.commentApp.
                SystemCallUtils.commentApp(getActivity());
            }
        });

        // GONE removes the rows from layout so they take no space. The two companion views are
        // found from the root layout because they have no bound field.
        if (AdConstants.isGoogle) {
            customerService.setVisibility(View.GONE);
            groupOf.setVisibility(View.GONE);
            viewLayout.findViewById(R.id.v_customer_service).setVisibility(View.GONE);
            viewLayout.findViewById(R.id.v_group_of).setVisibility(View.GONE);
        }
    }

    /****************
     * 发起手Q客户端申请加群流程。
     *
     * @param key 群的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        // No package or component is set, so the system chooses whichever installed app claims the
        // URI scheme. The key is appended as given to the end of the encoded URL.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        // startActivity throws ActivityNotFoundException when no app handles the URI. The catch
        // turns that, or any other exception, into false.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }


}
