/*
 * Full-screen scrolling text banner. The text is loaded from SPUtils under "BULLET", falling back
 * to a hint string, then shown in tvBullet and moved right to left without end by an
 * ObjectAnimator. Submitting input, by the button or by the keyboard's done action, stores the new
 * text, replaces the animator and restarts the scroll. Tapping the background shows or hides the
 * input bar and the back arrow. objectAnimatorX is shared by startPopsAnimTrans, the submit
 * handler and onDestroy.
 */
package com.elvitro.compass.activities;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvitro.compass.R;
import com.elvitro.compass.util.DisplayUtils;
import com.elvitro.compass.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 弹幕
 * </pre>
 */
public class BulletScreenActivity extends AppCompatActivity {
    @BindView(R.id.background)
    RelativeLayout background;
    @BindView(R.id.tv_bullet)
    TextView tvBullet;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.et_input)
    AppCompatEditText etInput;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.action_back)
    ImageView actionBack;
    String bullet;
    List<String> messages;
    ObjectAnimator objectAnimatorX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bullet_screen);
        ButterKnife.bind(this);

        bullet = SPUtils.getString(this, "BULLET", getResources().getString(R.string.Hand_barrage_hint));
        tvBullet.setText(bullet);
        messages = new ArrayList<>();

        actionBack.setOnClickListener(view -> {
        });
        // This listener replaces the empty one set above, since a view keeps only its last click
        // listener.
        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BulletScreenActivity.this.finish();
            }
        });


        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows or hides the input bar and the back arrow together, so the text can be
                // shown with no controls.
                if (llBottom.getVisibility() == View.VISIBLE) {
                    llBottom.setVisibility(View.GONE);
                    actionBack.setVisibility(View.GONE);
                } else {
                    llBottom.setVisibility(View.VISIBLE);
                    actionBack.setVisibility(View.VISIBLE);
                }
            }
        });


        // The button goes through the editor action, so both ways of submitting share one handler.
        btnSubmit.setOnClickListener(v -> etInput.onEditorAction(EditorInfo.IME_ACTION_DONE));
        etInput.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // 处理事件

                    bullet = etInput.getText().toString().trim();

                    // Blank or whitespace-only input falls back to the hint text, so the banner is
                    // never empty.
                    if (TextUtils.isEmpty(bullet)) {
                        bullet = getResources().getString(R.string.Hand_barrage_hint);
                    }
                    SPUtils.putString(BulletScreenActivity.this, "BULLET", bullet);

                    messages.clear();
                    messages.add(bullet);

                    tvBullet.setText(bullet);

                    // The running animator is ended before a new one is built, so two animators
                    // never drive translationX at once; this relies on onCreate having already
                    // started one.
                    objectAnimatorX.end();

                    startPopsAnimTrans();
                    return false;
                }
                return false;
            }
        });


        // Starts scrolling the stored text before any input is made.
        startPopsAnimTrans();

    }


    private void startPopsAnimTrans() {
        // The travel distance passes 66 per character to dip2px; for example, 5 characters give
        // 330. The text moves from the screen-width offset to minus that distance, then restarts.
        int mContentLength = DisplayUtils.dip2px(BulletScreenActivity.this, tvBullet.getText().toString().length() * 66);
        objectAnimatorX = ObjectAnimator.ofFloat(tvBullet, "translationX"
                , DisplayUtils.getScreenWidth(BulletScreenActivity.this), 0 - mContentLength);
        // One second per character, with a floor of four seconds: 3 characters give 3000 ms,
        // raised to 4000, while 6 characters give 6000 ms.
        int duration = tvBullet.getText().toString().length() * 1000;
        objectAnimatorX.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimatorX.setRepeatMode(ValueAnimator.RESTART);
        objectAnimatorX.setDuration(duration < 4000 ? 4000 : duration);
        objectAnimatorX.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animator repeats forever; it stops only here.
        objectAnimatorX.cancel();
    }
}
