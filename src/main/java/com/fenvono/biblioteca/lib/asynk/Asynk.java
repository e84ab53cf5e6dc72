/*
 * Wraps an AsynkInterface in an AsyncTask. onPreExecute shows a non-cancelable, untitled wait
 * dialog with the message, doInBackground runs AsynkThread on a worker thread, and onPostExecute
 * dismisses the dialog and then calls AsynkUI on the UI thread. Errors from building the dialog or
 * from AsynkThread are only logged, so AsynkUI runs even when the background work threw.
 */
package com.fenvono.biblioteca.lib.asynk;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.fenvono.biblioteca.lib.R;

/**
 * Runs AsynkInterface.AsynkThread in the background and AsynkUI on the UI thread afterwards,
 * showing the library's wait dialog with the given message meanwhile.
 */
@SuppressWarnings("rawtypes")
public class Asynk extends AsyncTask {
	private static final String TAG = "Asynk";
	private Context ctx;
	private AsynkInterface asynk;
	/**
	 * String resource id, handed to TextView.setText(int) rather than shown as a number.
	 */
	private int mensagem;
	private Dialog dialog;

	public Asynk(Context ctx, AsynkInterface asynk, int mensagem) {
		this.ctx = ctx;
		this.asynk = asynk;
		this.mensagem = mensagem;
	}

	@Override
	protected void onPreExecute() {
		try {
			dialog = new Dialog(ctx);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.progress_bar);
			dialog.setCancelable(false);
			((TextView) dialog.findViewById(R.id.container)).setText(mensagem);
			dialog.show();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			asynk.AsynkThread();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		try {
			// dialog is still null if its construction threw in onPreExecute.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		// This call is outside the try, so an exception from AsynkUI is not logged here and
		// reaches the UI thread.
		asynk.AsynkUI();
	}
}
