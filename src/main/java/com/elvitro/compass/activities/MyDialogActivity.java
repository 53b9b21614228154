/*
 * Shows a full-width modal dialog whose title, detail text and two button captions come from the
 * starting intent, and reports the choice back to the caller. onCreate sets up the window and then
 * calls initViews, which reads the extras and wires both buttons to onClick. The confirm button
 * returns the incoming intent as the result, while cancel simply closes.
 */
package com.elvitro.compass.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elvitro.compass.R;

public class MyDialogActivity extends BaseActivitySimple implements View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dialog);
        // setFinishOnTouchOutside exists only from API 11, hence the check; turning it off means a
        // tap outside the dialog cannot dismiss it.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false);
        }
        // MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans the screen
        // width.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews();
    }
 
    private void initViews() {
        Button cancel_btn=findViewById(R.id.cancel_btn);
        Button sure_btn=findViewById(R.id.sure_btn);
        cancel_btn.setOnClickListener(this);
        sure_btn.setOnClickListener(this);
 
        Intent intent = getIntent(); //获取该intent
        String city = intent.getStringExtra("city");
        String detail = intent.getStringExtra("detail");
        String cancelText = intent.getStringExtra("cancel_text");
        String sureText = intent.getStringExtra("sure_text");
 
        TextView dialog_title=findViewById(R.id.dialog_title);
        TextView dialog_detail=findViewById(R.id.dialog_detail);
 
        dialog_title.setText(city);
        dialog_detail.setText(detail);
 
        // A null caption extra leaves the layout's default button text in place; the same holds
        // for sureText below.
        if (cancelText!=null){
            cancel_btn.setText(cancelText);
        }
 
        if (sureText!=null){
            sure_btn.setText(sureText);
        }
 
    }
 
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                // No setResult here, so the caller receives RESULT_CANCELED.
                finish();
                break;
 
            case R.id.sure_btn:
                // Handing back getIntent() returns the caller's own extras, such as city, together
                // with RESULT_OK.
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            default:
                break;
        }
    }
}
