/*
 * Shows a full-width modal notice with a title, detail text and one confirm button, all taken from
 * intent extras. onCreate lays out the window and calls initViews. The only way out is the confirm
 * button, which finishes with RESULT_OK, because outside taps and the back key are both disabled.
 */
package com.elvitro.compass.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elvitro.compass.R;

public class MyDialogActivitySingle extends BaseActivitySimple {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dialog_single);
        setFinishOnTouchOutside(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews();
    }
 
    private void initViews() {
        Button btn_sure =findViewById(R.id.dialog_sure_btn);
        // 设置监听器
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No data intent is attached, so the caller gets only the result code.
                setResult(RESULT_OK);
                finish();
            }

        });
 
        Intent intent = getIntent(); //获取该intent
        String city = intent.getStringExtra("city");
        String detail = intent.getStringExtra("detail");
        String sureText = intent.getStringExtra("sure_text");
 
        TextView dialog_title=findViewById(R.id.dialog_title);
        TextView dialog_detail=findViewById(R.id.dialog_detail);
 
        dialog_title.setText(city);
        dialog_detail.setText(detail);
 
        if (sureText!=null){
            btn_sure.setText(sureText);
        }

    }

    @Override
    public void onBackPressed() {
        // 忽略返回键，只能通过按钮关闭
    }
 
}
