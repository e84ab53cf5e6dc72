package com.fenvono.pme;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Drives the app as a user would: HomeActivity started, Asynk work run to its end. */
class Apoio {

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
	}

	/** The prefs the login stores for the stand-in's user Maria Silva. */
	static void logado() {
		prefs().edit().putString("idUsuario", "1").putString("nomeUsuario", "Maria Silva").putString("unidade", "1")
				.commit();
	}

	static HomeActivity home() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ocioso();
		return home;
	}

	static void ocioso() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Fragment tela(HomeActivity home) {
		return home.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	static String tituloDoDialogo() {
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		return dialogo == null ? null : shadowOf(dialogo).getTitle().toString();
	}

	static String mensagemDoDialogo() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
