/*
 * Wraps the platform TextToSpeech engine as one process-wide instance set up for Chinese speech,
 * and relays engine progress to a single registered TTS listener. getInstance builds the engine,
 * whose asynchronous init may clear isSuccess; playText then either speaks, or notifies the
 * listener and shows a dialog when setup failed. Done, error and stop callbacks arrive on the
 * engine's thread and are posted to the main looper before reaching the listener.
 */
package com.elvitro.compass.util.play;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import com.elvitro.compass.view.CommonDialog;

import java.util.Locale;

public class SystemTTS implements TTS {
    private static SystemTTS singleton;
    private Context mContext;
    private TextToSpeech textToSpeech;
    /**
     * Starts true and is only ever set to false, by onInit on engine or language failure; nothing
     * sets it back.
     */
    private boolean isSuccess = true;
    /**
     * The one listener that receives relayed events; setTts replaces it, and it may be null, so
     * every use checks it first.
     */
    private TTS tts;
    public static boolean isPlayWeather;
    /**
     * The activity from the latest playText call, later used to host the error dialog in
     * TtsProgress.onError.
     */
    private Activity activity;
    /** The engine reports progress on its own thread; views are touched on the main thread. */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SystemTTS(Context context) {
        // The application context ties the long-lived engine to the application rather than to the
        // caller's activity.
        mContext = context.getApplicationContext();
        textToSpeech = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(final int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(Locale.CHINA);
                    textToSpeech.setPitch(0.9f);
                    textToSpeech.setSpeechRate(1.0f);
                    textToSpeech.setOnUtteranceProgressListener(new TtsProgress());
                    // A missing or unsupported Chinese voice marks failure, as a failed engine init
                    // does below.
                    if (result == TextToSpeech.LANG_NOT_SUPPORTED || result == TextToSpeech.LANG_MISSING_DATA) {
                        isSuccess = false;
                        if (tts != null) {
                            tts.onError();
                        }
                    }

                } else {
                    isSuccess = false;
                }
            }
        });
    }

    /**
     * Only the first call's context builds the engine; contexts passed on later calls are ignored.
     */
    public static SystemTTS getInstance(Context context) {
        if (singleton == null) {
            synchronized (SystemTTS.class) {
                if (singleton == null) {
                    singleton = new SystemTTS(context);
                }
            }
        }
        return singleton;
    }


    public void playText(Activity activity, String playText) {
        this.activity = activity;
        // When setup failed, the listener gets onError and a dialog says Chinese playback is
        // unsupported, and nothing is spoken.
        if (!isSuccess) {
            if (tts != null) {
                tts.onError();
            }
            new CommonDialog(activity).setDialogTitleText("语音提示")
                    .setDialogContentText("系统不支持中文播报")
                    .setDialogConfirmText("确定")
                    .hideCancelButton(true).showDialog();

            return;
        }
        if (textToSpeech != null) {
            // QUEUE_FLUSH drops whatever is playing or queued, so each call replaces current
            // speech; every utterance uses the same id.
            textToSpeech.speak(playText, TextToSpeech.QUEUE_FLUSH, null, "weatherId");

        }
    }

    @Override
    public void stopSpeak() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }

    public static boolean isIsPlayWeather() {
        return isPlayWeather;
    }

    public static void setIsPlayWeather(boolean isPlayWeather) {
        SystemTTS.isPlayWeather = isPlayWeather;
    }

    public void setTts(TTS tts) {
        this.tts = tts;
    }

    private class TtsProgress extends UtteranceProgressListener {

        @Override
        public void onStart(String utteranceId) {
            if (tts != null) {
                tts.onStart();
            }
            Log.e("TTSSa", "onStart");
        }

        @Override
        public void onDone(String utteranceId) {
            mainHandler.post(() -> {
                if (tts != null) {
                    tts.onDone();
                }
            });
            Log.e("TTSSa", "onDone");
        }

        @Override
        public void onError(String utteranceId) {
            mainHandler.post(() -> {
                if (tts != null) {
                    tts.onError();
                }
                // The dialog is hosted by whichever activity last called playText.
                new CommonDialog(activity).setDialogTitleText("语音提示")
                        .setDialogContentText("播报失败，请检查语音设置")
                        .setDialogConfirmText("确定")
                        .hideCancelButton(true).showDialog();
            });
            Log.e("TTSSa", "onError");
        }

        @Override
        public void onStop(String utteranceId, boolean interrupted) {
            Log.e("TTSSa", "onStop");
            mainHandler.post(() -> {
                if (tts != null) {
                    tts.stopSpeak();
                }
            });
        }
    }
}
