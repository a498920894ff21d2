/*
 * One recognizer serves repeated sessions: it is created on the first start and kept until
 * destroy, which the dialog's dismiss calls, while cancel only stops listening and withdraws the
 * timeout. The callbacks change no views themselves; they post recognitionEndTask or timeoutTask
 * to the UI handler.
 */
package com.drarivik.browser.plugin.card.search.voice;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.drarivik.base.utils.ThreadUtils;

import java.util.ArrayList;

/**
 * The dialog's link to the speech recognizer, the device's own service (SpeechRecognizer): a
 * session fills the sensor circle and posts the timeout; the words it recognises become the
 * pending query and end the session, a recognizer error ends it as the timeout does.
 */
public class VoiceSearchStub implements RecognitionListener {
    /**
     * Ten seconds after start, timeoutTask runs unless results, an error, cancel or dismiss remove
     * it first.
     */
    static final long TIMEOUT_MS = 10000;

    private final SearchVoiceDialog dialog;
    private SpeechRecognizer recognizer;

    VoiceSearchStub(SearchVoiceDialog dialog) {
        this.dialog = dialog;
    }

    void start() {
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(dialog.getContext());
            recognizer.setRecognitionListener(this);
        }
        // Setting the fill flag marks the session as active for the dialog's touch check and
        // restart check.
        dialog.sensorView.setIsNeedFillCircle(true);
        recognizer.startListening(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH));
        ThreadUtils.getUiHandler().postDelayed(dialog.timeoutTask, TIMEOUT_MS);
    }

    void cancel() {
        ThreadUtils.getUiHandler().removeCallbacks(dialog.timeoutTask);
        if (recognizer != null) {
            recognizer.cancel();
        }
    }

    void destroy() {
        cancel();
        if (recognizer != null) {
            recognizer.destroy();
            // Clearing the field lets a later start build a new recognizer.
            recognizer = null;
        }
    }

    @Override
    public void onResults(Bundle results) {
        ThreadUtils.getUiHandler().removeCallbacks(dialog.timeoutTask);
        ArrayList<String> words = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // Only the top candidate is kept; a missing or empty list gives an empty query.
        dialog.pendingQuery = words == null || words.isEmpty() ? "" : words.get(0);
        ThreadUtils.getUiHandler().post(dialog.recognitionEndTask);
    }

    @Override
    public void onError(int error) {
        ThreadUtils.getUiHandler().removeCallbacks(dialog.timeoutTask);
        // The pending delayed timeout is removed before the task is posted at once, so an error
        // shows the timeout state only once.
        ThreadUtils.getUiHandler().post(dialog.timeoutTask);
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
