// Stand-in for the SpeechToText library: Android's SpeechRecognizer with its callbacks raised as events.
package com.inforpires.speechtotext;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import anywheresoftware.b4a.BA;

/**
 * Forwards the recognizer's callbacks as events named from the given prefix. Each listener raises
 * only while its own recognizer is current, so callbacks from a replaced or destroyed one are
 * dropped. Buffer, partial-result and generic callbacks raise nothing.
 */
public class speechtotext {
	private BA ba;
	private String event;
	private SpeechRecognizer recognizer;

	public void initialize(BA ba, String event) {
		this.ba = ba;
		this.event = event;
	}

	public boolean isRecognitionAvailable(BA ba) {
		return SpeechRecognizer.isRecognitionAvailable(ba.context);
	}

	public void createSpeechRecognizer() {
		final SpeechRecognizer r = recognizer = SpeechRecognizer.createSpeechRecognizer(ba.context);
		r.setRecognitionListener(new RecognitionListener() {
			private void raise(String name, Object... args) {
				if (recognizer == r)
					ba.raiseEvent(speechtotext.this, event + name, args);
			}

			public void onReadyForSpeech(Bundle params) {
				raise("_onreadyforspeech");
			}

			public void onBeginningOfSpeech() {
				raise("_onbeginningofspeech");
			}

			public void onRmsChanged(float rmsdB) {
				raise("_onrmschanged", rmsdB);
			}

			public void onBufferReceived(byte[] buffer) {
			}

			public void onEndOfSpeech() {
				raise("_onendofspeech");
			}

			public void onError(int error) {
				raise("_onerror", error);
			}

			public void onResults(Bundle results) {
				raise("_onresults", (Object) results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION));
			}

			public void onPartialResults(Bundle partialResults) {
			}

			public void onEvent(int eventType, Bundle params) {
			}
		});
	}

	public void startListening(Intent intent) {
		if (recognizer != null)
			recognizer.startListening(intent);
	}

	public void stopListening() {
		if (recognizer != null)
			recognizer.stopListening();
	}

	public void cancel() {
		if (recognizer != null)
			recognizer.cancel();
	}

	public void destroy() {
		if (recognizer != null)
			recognizer.destroy();
		recognizer = null;
	}

	public static class recognizerIntent {
		public static final String ACTION_VOICE_SEARCH_HANDS_FREE = RecognizerIntent.ACTION_VOICE_SEARCH_HANDS_FREE,
				EXTRA_LANGUAGE_MODEL = RecognizerIntent.EXTRA_LANGUAGE_MODEL, LANGUAGE_MODEL_FREE_FORM = RecognizerIntent.LANGUAGE_MODEL_FREE_FORM,
				EXTRA_CALLING_PACKAGE = RecognizerIntent.EXTRA_CALLING_PACKAGE, EXTRA_MAX_RESULTS = RecognizerIntent.EXTRA_MAX_RESULTS,
				EXTRA_PARTIAL_RESULTS = RecognizerIntent.EXTRA_PARTIAL_RESULTS, EXTRA_LANGUAGE = RecognizerIntent.EXTRA_LANGUAGE,
				EXTRA_LANGUAGE_PREFERENCE = RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE,
				EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS = RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS,
				EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS = RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS;
	}
}
