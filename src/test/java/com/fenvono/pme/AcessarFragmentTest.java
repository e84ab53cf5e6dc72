/*
 * Robolectric tests of the login screen. Each test fills the email and password fields, taps the
 * access button and idles the main looper so the login work and its UI step finish. The first test
 * walks through both empty-field errors and wrong credentials. The second checks what a good login
 * stores in the prefs and in the local request table, and how the bar, the drawer and the screen
 * change.
 */
package com.fenvono.pme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.EditText;

import com.fenvono.pme.persistencia.SolicitacaoPersistencia;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AcessarFragmentTest {

	/**
	 * JUnit builds a new instance for each test method, so each test gets its own started
	 * activity.
	 */
	private HomeActivity home = Apoio.home();
	private EditText email = (EditText) home.findViewById(R.id.usuario);
	private EditText senha = (EditText) home.findViewById(R.id.senha);

	private void acessar(String e, String s) {
		email.setText(e);
		senha.setText(s);
		home.findViewById(R.id.acessar).performClick();
		// Without idling, the assertions would see the state before the posted login work and its
		// UI step have run.
		Apoio.ocioso();
	}

	@Test
	public void camposVaziosEDadosErradosNaoEntram() {
		acessar("", "1234");
		assertEquals("Digite o Email.", email.getError().toString());

		acessar("maria@exemplo.com.br", "");
		assertEquals("Digite a Senha.", senha.getError().toString());

		// Wrong credentials must show the access dialog, stay on the login screen and leave
		// idUsuario unset.
		acessar("maria@exemplo.com.br", "errada");
		assertEquals("Dados de Acesso", Apoio.tituloDoDialogo());
		assertTrue(Apoio.tela(home) instanceof AcessarFragment);
		assertNull(Apoio.prefs().getString("idUsuario", null));
	}

	@Test
	public void loginGuardaUsuarioSincronizaSolicitacoesEAbreInicio() throws Exception {
		acessar("maria@exemplo.com.br", "1234");

		assertEquals("1", Apoio.prefs().getString("idUsuario", ""));
		assertEquals("Maria Silva", Apoio.prefs().getString("nomeUsuario", ""));
		assertEquals("1", Apoio.prefs().getString("unidade", ""));
		assertEquals("São Paulo", Apoio.prefs().getString("estadows", ""));
		// Login also syncs the user's requests into local storage, so exactly one is read back for
		// user id 1.
		JSONArray solicitacoes = new SolicitacaoPersistencia(home).buscarSolicitacao(1);
		assertEquals(1, solicitacoes.length());
		assertEquals("PROGRAMADOR JAVA", solicitacoes.getJSONObject(0).getString("nomevaga"));
		assertTrue(home.getSupportActionBar().isShowing());
		DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
		assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.LEFT));
		assertTrue(Apoio.tela(home) instanceof VagasFragment);
	}
}
