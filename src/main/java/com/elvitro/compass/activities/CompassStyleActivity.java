/*
 * Compass style picker. A two-column grid shows the styles from CompassStyleBean.getCompassList(),
 * with the stored COMPASS_POSITION marked through the adapter. After confirmation, the reset
 * button writes the default compass type, position and hint flag to SPUtils and clears the mark.
 * Leaving by either back path posts a CompassStyleBean on the EventBus before finishing.
 */
package com.elvitro.compass.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvitro.compass.util.SPUtils;
import com.elvitro.compass.R;
import com.elvitro.compass.adapter.CompassStyleAdapter;
import com.elvitro.compass.bean.CompassStyleBean;
import com.elvitro.compass.util.TitleBarUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   : 罗盘样式
 * </pre>
 */
public class CompassStyleActivity extends AppCompatActivity {
    @BindView(R.id.action_back)
    ImageView actionBack;
    @BindView(R.id.action_title)
    TextView actionTitle;
    @BindView(R.id.rl_title)
    LinearLayout rlTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    CompassStyleAdapter adapter;
    int position;
    ArrayList<CompassStyleBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass_style);
        ButterKnife.bind(this);

        TitleBarUtil.setStatusBar(this, R.color.title_bag_color);
        findViewById(R.id.action_back).setOnClickListener(view -> back());

        // -1 stands for no chosen style; it is the default here and the value that reset writes.
        position = SPUtils.getInt(this, "COMPASS_POSITION", -1);

        adapter = new CompassStyleAdapter();

        rvList.setLayoutManager(new GridLayoutManager(this, 2));
        rvList.setAdapter(adapter);

        CompassStyleBean compassStyleBean = new CompassStyleBean();

        // A fresh bean is created only to obtain the style list.
        adapter.setNewData(compassStyleBean.getCompassList());
        adapter.setPosition(position);

        findViewById(R.id.action_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(CompassStyleActivity.this)
                        .setTitle(getResources().getString(R.string.prompt))
                        .setMessage(getResources().getString(R.string.Reset_compass_hint))
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // All three keys are rewritten before the adapter is updated, so
                                // both the stored values and the grid show no selection.
                                SPUtils.putInt(CompassStyleActivity.this, "COMPASS_TYPE", CompassStyleBean.THE_COMPASS);
                                SPUtils.putInt(CompassStyleActivity.this, "COMPASS_POSITION", -1);
                                SPUtils.putBoolean(CompassStyleActivity.this, "COMPASS_HINT", false);

                                adapter.setPosition(-1);
                                position = -1;
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            // Cancel only dismisses the dialog.
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // The posted event is a new CompassStyleBean; EventBus delivers it to subscribers of that
        // type before this screen finishes.
        EventBus.getDefault().post(new CompassStyleBean());
        finish();
    }

}
