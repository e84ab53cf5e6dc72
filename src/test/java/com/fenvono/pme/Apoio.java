package com.fenvono.pme;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.fenvono.pme.database.RepositorioScript;
import com.fenvono.pme.service.PmeWS;

import java.util.HashMap;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Drives the app as a user would: HomeActivity started, Asynk work run to its end. */
class Apoio {

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
	}

	/** What the login leaves for the stand-in's user Maria Silva: her prefs and the app's database. */
	static void logado() {
		prefs().edit().putString("idUsuario", "1").putString("nomeUsuario", "Maria Silva").putString("unidade", "1")
				.commit();
		new RepositorioScript(RuntimeEnvironment.getApplication()).fechar();
	}

	/** Logs in as Maria Silva on the login screen. */
	static void entrar(HomeActivity home) {
		((EditText) home.findViewById(R.id.usuario)).setText("maria@exemplo.com.br");
		((EditText) home.findViewById(R.id.senha)).setText("1234");
		home.findViewById(R.id.acessar).performClick();
		ocioso();
	}

	static void semRede() {
		rede(false);
	}

	static void comRede() {
		rede(true);
	}

	private static void rede(boolean ativa) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setDefaultNetworkActive(ativa);
	}

	/** Taps a row of the drawer menu. */
	static void menu(HomeActivity home, int posicao) {
		ListView menu = (ListView) home.findViewById(R.id.left_drawer);
		menu.performItemClick(null, posicao, posicao);
		ocioso();
	}

	/** Picks the spinner's row that shows the item. */
	static void escolher(Spinner s, String item) {
		for (int i = 0; i < s.getCount(); i++) {
			if (s.getItemAtPosition(i).equals(item)) {
				s.setSelection(i);
			}
		}
		ocioso();
	}

	/** The user as the stand-in's login answers it. */
	static JSONObject noServidor(String email, String senha) throws Exception {
		HashMap<String, Object> login = new HashMap<String, Object>();
		login.put("usuario", email);
		login.put("senha", senha);
		return new PmeWS("https://www.servidor-pme.example").getUsuarioWS(login).getJSONObject(0);
	}

	static HomeActivity home() {
		return controle().get();
	}

	/** HomeActivity started, for tests that also pause, resume or recreate it. */
	static ActivityController<HomeActivity> controle() {
		return controle(null);
	}

	/** The same, started by the given intent. */
	static ActivityController<HomeActivity> controle(Intent intent) {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ActivityController<HomeActivity> controle = Robolectric.buildActivity(HomeActivity.class, intent).setup();
		ocioso();
		return controle;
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
