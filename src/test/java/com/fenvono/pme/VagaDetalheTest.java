/*
 * Tests the job detail screen with a freshly registered user. It checks which description sections
 * appear and how applying follows the server's answers for another unit's job, a first request, a
 * repeat and a second job. novoUsuario registers and signs in, and abrirVaga finds a row by title
 * and opens it. solicitar confirms the prompt and returns the next dialog's message.
 */
package com.fenvono.pme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvono.pme.persistencia.SolicitacaoPersistencia;
import com.fenvono.pme.service.PmeWS;

import java.util.HashMap;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VagaDetalheTest {

	private HomeActivity home;
	/**
	 * The id returned at registration. It is also written to the preferences as idUsuario and used
	 * to read back the stored requests.
	 */
	private int idUsuario;

	/** A new user of unit 1 with no request yet, registered on the stand-in and logged in. */
	private void novoUsuario(String email) throws Exception {
		HashMap<String, Object> cadastro = new HashMap<String, Object>();
		cadastro.put("nome", "Teste Detalhe");
		cadastro.put("email", email);
		cadastro.put("senha", "1234");
		cadastro.put("estado", "SP");
		cadastro.put("cidade", 1);
		cadastro.put("unidade", 1);
		// Registers through PmeWS before home opens, so the account exists on the server. Each
		// test passes its own email because registering a used email answers existe and carries no
		// id.
		idUsuario = new PmeWS("http://www.servidor.example").cadastroWS(cadastro).getJSONObject(0).getInt("id");
		Apoio.logado();
		Apoio.prefs().edit().putString("idUsuario", "" + idUsuario).commit();
		home = Apoio.home();
	}

	private void abrirVaga(String nome) {
		ListView lista = (ListView) home.findViewById(R.id.Vagas);
		// Builds each row from the adapter until a title equals nome exactly, then clicks it. If
		// none matches, the AssertionError carries the title sought.
		for (int i = 0; i < lista.getCount(); i++) {
			TextView linha = (TextView) lista.getAdapter().getView(i, null, lista).findViewById(R.id.txt_vaga);
			if (linha.getText().toString().equals(nome)) {
				lista.performItemClick(null, i, i);
				Apoio.ocioso();
				return;
			}
		}
		throw new AssertionError(nome);
	}

	private String solicitar() {
		home.findViewById(R.id.btnsolicitacao).performClick();
		Apoio.ocioso();
		assertEquals("Deseja realmente se candidatar a essa vaga?", Apoio.mensagemDoDialogo());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Apoio.ocioso();
		// Returns the message of the dialog shown after confirming, which carries the server's
		// verdict on the request.
		return Apoio.mensagemDoDialogo();
	}

	private void voltar() {
		home.onBackPressed();
		Apoio.ocioso();
	}

	@Test
	public void mostraAVagaGuardadaComAsSecoesPreenchidas() throws Exception {
		novoUsuario("secoes@exemplo.com.br");
		abrirVaga("Auxiliar de logistica");

		assertEquals("AUXILIAR DE LOGISTICA", ((TextView) home.findViewById(R.id.nomevaga)).getText().toString());
		String descricao = ((TextView) home.findViewById(R.id.txtdescricao)).getText().toString();
		assertTrue(descricao.startsWith("Descrição: Vaga de auxiliar de logistica."));
		assertTrue(descricao.contains("Atividades: ") && descricao.contains("Beneficios: ") && descricao.contains("Salário: R$ 2850,00"));

		voltar();
		abrirVaga("Auxiliar de laboratorio");
		descricao = ((TextView) home.findViewById(R.id.txtdescricao)).getText().toString();
		// The second job is expected to show its description without the Atividades, Beneficios or
		// Salário sections.
		assertFalse(descricao.contains("Atividades") || descricao.contains("Beneficios") || descricao.contains("Salário"));
	}

	@Test
	public void solicitarSegueAsRegrasDoServidorEAtualizaAsSolicitacoes() throws Exception {
		novoUsuario("solicita@exemplo.com.br");

		abrirVaga("Suporte tecnico");
		assertTrue(solicitar().startsWith("Essa vaga não é da sua unidade"));

		voltar();
		abrirVaga("Auxiliar de logistica");
		assertTrue(solicitar().startsWith("Parabéns"));
		JSONArray solicitacoes = new SolicitacaoPersistencia(home).buscarSolicitacao(idUsuario);
		assertEquals(1, solicitacoes.length());
		assertEquals("33", solicitacoes.getJSONObject(0).getString("vaga"));

		assertEquals("Você já foi encaminhado para essa vaga!", solicitar());

		voltar();
		abrirVaga("Televendas");
		// A different job is refused once a request exists, and the stored requests stay at 1.
		assertTrue(solicitar().startsWith("Você já foi encaminhado uma vez"));
		assertEquals(1, new SolicitacaoPersistencia(home).buscarSolicitacao(idUsuario).length());

		Apoio.menu(home, 2);
		ListView pedidos = (ListView) home.findViewById(R.id.Solicitacoes);
		TextView status = (TextView) pedidos.getAdapter().getView(0, null, pedidos).findViewById(R.id.txt_status);
		assertEquals("Não Avaliado", status.getText().toString());
	}
}
