/*
 * Checks the two request lists reached from the home screen's drawer. It checks each person's
 * forwarding count, and the prompt that sends a signed-out user to the login screen. It also
 * checks the one request that a signed-in user has stored.
 */
package com.fenvono.pme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Encaminhados and Solicitações, opened from the drawer menu. */
@RunWith(RobolectricTestRunner.class)
public class SolicitacoesTest {

	/**
	 * Reads the text of the view with the given id inside one row. Throws ClassCastException if
	 * that view is not a TextView.
	 */
	private String texto(View linha, int id) {
		return ((TextView) linha.findViewById(id)).getText().toString();
	}

	@Test
	public void encaminhadosMostraCadaPessoaComSuaContagem() {
		Apoio.logado();
		HomeActivity home = Apoio.home();
		Apoio.menu(home, 1);

		ListView lista = (ListView) home.findViewById(R.id.list_enc);
		// Asks the adapter for row 0 directly, with no view to reuse, so the row is built even
		// though the list has not been laid out.
		View maria = lista.getAdapter().getView(0, null, lista);
		assertEquals("Maria Silva", texto(maria, R.id.txt_nome));
		assertEquals("1", texto(maria, R.id.txt_qtd));
	}

	@Test
	public void semLoginPedeParaEntrar() {
		HomeActivity home = Apoio.home();
		Apoio.menu(home, 2);

		assertEquals("Necessário estar logado para poder visualizar suas solicitações!", Apoio.mensagemDoDialogo());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Apoio.ocioso();
		assertTrue(Apoio.tela(home) instanceof AcessarFragment);
	}

	@Test
	public void logadoListaAsSolicitacoesGuardadasNoLogin() {
		HomeActivity home = Apoio.home();
		Apoio.entrar(home);
		Apoio.menu(home, 2);

		ListView lista = (ListView) home.findViewById(R.id.Solicitacoes);
		assertEquals(1, lista.getCount());
		View linha = lista.getAdapter().getView(0, null, lista);
		assertEquals("PROGRAMADOR JAVA", texto(linha, R.id.txt_vaga));
		assertEquals("Em análise", texto(linha, R.id.txt_status));
		assertEquals("2026-11-20 10:00:00", texto(linha, R.id.txt_data));
	}
}
