/*
 * Shows the list of tools and launches the one the user taps. ToolBean supplies the rows, and the
 * click handler maps a row's position to an activity. The decibel meter and the protractor first
 * go through EasyPermissionsManger, with a hint text. Permission results come back to the
 * fragment, which forwards them to EasyPermissions; that library then calls onPermissionsGranted
 * or onPermissionsDenied here, and onPermissionsGranted runs the callback held by the manager. The
 * hint and isShowPrem fields carry state from the click to the later permission result.
 */
package com.elvitro.compass.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvitro.compass.R;
import com.elvitro.compass.activities.BulletScreenActivity;
import com.elvitro.compass.activities.FlashlightActivity;
import com.elvitro.compass.activities.LevelActivity;
import com.elvitro.compass.activities.LocationActivity;
import com.elvitro.compass.activities.MainActivity;
import com.elvitro.compass.activities.MetalDetectingActivity;
import com.elvitro.compass.activities.ProtractorActivity;
import com.elvitro.compass.activities.RulerActivity;
import com.elvitro.compass.activities.soundmeter.DecibelMeterActivity;
import com.elvitro.compass.adapter.ToolAdapter;
import com.elvitro.compass.bean.ToolBean;
import com.elvitro.compass.db.WeatherDBOperate;
import com.elvitro.compass.http.DataUtils;
import com.elvitro.compass.manager.EasyPermissionsManger;
import com.elvitro.compass.util.LogUtil;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ToolFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.rv_tool)
    RecyclerView rvTool;

    @BindView(R.id.background)
    LinearLayout background;
    @BindView(R.id.action_back)
    ImageView actionBack;
    @BindView(R.id.action_title)
    TextView actionTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;


    /**
     * Both are created in initView. The manager keeps the callback of the latest request and a
     * success flag that onPermissionsGranted reads and sets.
     */
    private ToolAdapter toolAdapter;
    private EasyPermissionsManger permissionsManger;
    /**
     * Hint of the most recent permission request, used again by onRequestPermissionsResult. It
     * stays empty until a guarded row is tapped.
     */
    String hint = "";
    /**
     * False until the first permission result arrives, so that first result skips startPremAction.
     */
    boolean isShowPrem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tool, container, false);
        initView(view);
        return view;
    }

    @Override
    protected void initView(View viewLayout) {
        super.initView(viewLayout);
        ButterKnife.bind(this, viewLayout);

        permissionsManger = new EasyPermissionsManger();
        toolAdapter = new ToolAdapter();
        rvTool.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTool.setAdapter(toolAdapter);
        // Row order comes from ToolBean.getList and must match the position cases below. Inserting
        // a tool shifts every later case.
        toolAdapter.setNewData(new ToolBean().getList(getActivity()));
        toolAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0: //水平仪
                        startActivity(new Intent(getContext(), LevelActivity.class));
                        break;
                    case 1: // 无已保存城市时先进入定位
                        // The saved-city list is read at click time, and only whether
                        // DataUtils.isListEmpty reports it empty is used.
                        List<?> cityList = WeatherDBOperate.getInstance().loadCityManages();
                        boolean isEmpty = DataUtils.isListEmpty(cityList);
                        if (isEmpty) {
                            startActivity(new Intent(getContext(), LocationActivity.class));
                        } else {
                            startActivity(new Intent(getContext(), MainActivity.class));
                        }
                        break;
                    case 2:  //手电筒
                        startActivity(new Intent(getContext(), FlashlightActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(getContext(), BulletScreenActivity.class));
                        break;
                    case 4: //分贝仪
                        // Kept in the field rather than a local because onRequestPermissionsResult
                        // passes it on after the system dialog returns.
                        hint = getResources().getString(R.string.Decibel_meter_prem);
                        // The anonymous callback starts the activity only when a grant is reported
                        // through onPermissionsGranted below. The last argument names the
                        // permission set to request.
                        permissionsManger.requestPermission(ToolFragment.this,
                                hint, new EasyPermissionsManger.PermissionCallbacks() {
                                    @Override
                                    public void onPermissionsGranted() {
                                        startActivity(new Intent(getContext(), DecibelMeterActivity.class));
                                    }
                                }, EasyPermissionsManger.audioPerm);
                        break;
                    case 5:  //金属探测仪
                        startActivity(new Intent(getContext(), MetalDetectingActivity.class));
                        break;
                    case 6: //尺子
                        startActivity(new Intent(getContext(), RulerActivity.class));
                        break;
                    case 7: //量角器
                        hint = getResources().getString(R.string.Protractor_prem);
                        permissionsManger.requestPermission(ToolFragment.this,
                                hint, new EasyPermissionsManger.PermissionCallbacks() {
                                    @Override
                                    public void onPermissionsGranted() {
                                        startActivity(new Intent(getContext(), ProtractorActivity.class));
                                    }
                                }, EasyPermissionsManger.camearaPerm);
                        break;
                }
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.e("EasyPermissionsManger", "onPermissionsDenied");
        // The stored callback runs only while the manager's success flag is false. The flag is set
        // first, so a repeated grant report does not start the activity a second time.
        if (!permissionsManger.isSuccess()) {
            permissionsManger.setSuccess(true);
            permissionsManger.getPermissionCallbacks().onPermissionsGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.e("EasyPermissionsManger", requestCode + "onPermissionsDenied");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied on this
        // fragment before the extra handling below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        // isShowPrem is set after the check. The first result this fragment instance sees is
        // therefore not passed to startPremAction, and every later one is, together with the
        // current hint.
        if (isShowPrem) {
            EasyPermissionsManger.startPremAction(getActivity(), requestCode, permissions, grantResults, hint);
        }
        isShowPrem = true;
    }

}
