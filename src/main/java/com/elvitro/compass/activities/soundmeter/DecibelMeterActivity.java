/*
 * Samples the microphone as 16-bit mono PCM at 44.1 kHz while the activity is resumed, and
 * converts each read into a decibel value. That value drives the disc view and running max,
 * average and min labels. The recorder is built in onResume and released in onPause. The read task
 * is posted on the main looper only if recording started, and is removed in onPause. Each value
 * goes through World.setDbCount; the disc view then redraws from World.dbCount.
 */
package com.elvitro.compass.activities.soundmeter;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvitro.compass.R;
import com.elvitro.compass.activities.soundmeter.widget.SoundDiscView;
import com.elvitro.compass.util.TitleBarUtil;

/**
 * 分贝仪：每 100 ms 读一次麦克风，算出分贝显示在表盘上，并统计最大、平均、最小值
 */
public class DecibelMeterActivity extends AppCompatActivity {
    private static final int SAMPLE_RATE = 44100;
    private static final int INTERVAL = 100;

    @BindView(R.id.action_back)
    ImageView actionBack;
    @BindView(R.id.action_title)
    TextView actionTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.soundDiscView)
    SoundDiscView soundDiscView;
    @BindView(R.id.tv_db_explain1)
    TextView tvDbExplain1;
    @BindView(R.id.tv_db_explain2)
    TextView tvDbExplain2;
    @BindView(R.id.ll_db_explain)
    LinearLayout llDbExplain;
    @BindView(R.id.tv_max_value)
    TextView tvMaxValue;
    @BindView(R.id.tv_avg_value)
    TextView tvAvgValue;
    @BindView(R.id.tv_min_value)
    TextView tvMinValue;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AudioRecord audioRecord;
    /**
     * Reallocated in onResume to hold at least a tenth of a second of samples.
     */
    private short[] buffer;
    /**
     * These running statistics are never reset in onResume, so they cover every reading since the
     * activity was created. minDb starts at Float.MAX_VALUE so that the first reading becomes the
     * minimum.
     */
    private float maxDb = 0;
    private float minDb = Float.MAX_VALUE;
    private float sumDb = 0;
    private int count = 0;

    private final Runnable readTask = new Runnable() {
        @Override
        public void run() {
            // A non-blocking read returns only what is already buffered, possibly 0, so the main
            // thread never waits on the microphone.
            int read = audioRecord.read(buffer, 0, buffer.length, AudioRecord.READ_NON_BLOCKING);
            if (read > 0) {
                showDb(getDb(buffer, read));
            }
            // The task reposts itself and keeps sampling every 100 ms until onPause removes it.
            handler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decibel_meter);
        TitleBarUtil.setStatusBar(this, R.color.title_bag_color);
        ButterKnife.bind(this);
        actionBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // SAMPLE_RATE / 10 is 4410 shorts, which is 100 ms of audio and matches INTERVAL.
        buffer = new short[Math.max(size, SAMPLE_RATE / 10)];
        // The recorder's buffer size is given in bytes, so it is two per 16-bit sample.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, buffer.length * 2);
        // If the recorder failed to initialise, nothing is posted and the meter shows no readings.
        if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            audioRecord.startRecording();
            handler.postDelayed(readTask, INTERVAL);
        }
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(readTask);
        audioRecord.release();
        super.onPause();
    }

    /**
     * 样本均方值换算成分贝：10·lg(均方)，即 20·lg(有效值)；静音记为 0 dB
     */
    static float getDb(short[] samples, int length) {
        double sum = 0;
        for (int i = 0; i < length; i++) {
            // This is integer arithmetic; the largest square, 32768², is 1,073,741,824 and still
            // fits in an int.
            sum += samples[i] * samples[i];
        }
        // For example, a steady amplitude of 1000 gives a mean square of 1,000,000, so 10·log10 =
        // 60 dB; full scale 32767 gives about 90.3 dB. The length must be above 0, which readTask
        // ensures.
        return (float) (10 * Math.log10(Math.max(1, sum / length)));
    }

    private void showDb(float db) {
        World.setDbCount(db);
        soundDiscView.refresh();
        maxDb = Math.max(maxDb, db);
        minDb = Math.min(minDb, db);
        sumDb += db;
        count++;
        tvMaxValue.setText(String.valueOf(Math.round(maxDb)));
        // The average is the mean of the dB readings, not of the sound energy.
        tvAvgValue.setText(String.valueOf(Math.round(sumDb / count)));
        tvMinValue.setText(String.valueOf(Math.round(minDb)));
    }
}
