/*
 * Robolectric tests of the two-step sign-up flow. The personal step checks its fields, masks the
 * birth date and rejects an email already in use. The location step fills cascading state, city
 * and unit spinners, requires the terms box and sends the data to the server. Helpers look up
 * fields, click and idle the looper, and pick spinner rows by label. Each test starts on the login
 * screen and taps the sign-up button first.
 */
package com.fenvono.pme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.fenvono.pme.service.PmeWS;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CadastroTest {

	/**
	 * Set per test instance; the recreate test replaces it with the activity from its own
	 * controller.
	 */
	private HomeActivity home = Apoio.home();

	private EditText campo(int id) {
		return (EditText) home.findViewById(id);
	}

	private void clicar(int id) {
		home.findViewById(id).performClick();
		Apoio.ocioso();
	}

	private void escolher(int spinner, String item) {
		Apoio.escolher((Spinner) home.findViewById(spinner), item);
	}

	/** Step 1 filled in, the birth date typed digit by digit. */
	private void passoPessoal(String email) {
		campo(R.id.cadastro_nome).setText("Ana Souza");
		campo(R.id.cadastro_email).setText(email);
		campo(R.id.cadastro_telefone).setText("1122223333");
		campo(R.id.cadastro_celular).setText("11988887777");
		// Appending one digit at a time lets the field's mask react to each keystroke as a user's
		// typing would. 01021995 ends up as 01/02/1995, which is asserted below.
		for (char c : "01021995".toCharArray()) {
			campo(R.id.cadastro_dataNascimento).append(String.valueOf(c));
		}
		campo(R.id.cadastro_senha).setText("senha1");
		campo(R.id.cadastro_confirmarSenha).setText("senha1");
		clicar(R.id.cadastro_proximo);
	}

	@Test
	public void passoPessoalValidaMascaraEEmail() {
		clicar(R.id.cadastrar);
		// With every field empty, the first check to fail is the name, so its error is the one
		// asserted.
		clicar(R.id.cadastro_proximo);
		assertEquals("Digite o Nome Completo.", campo(R.id.cadastro_nome).getError().toString());

		// This email is already registered on the server, so step 1 shows the in-use toast and
		// does not advance.
		passoPessoal("maria@exemplo.com.br");
		assertEquals("01/02/1995", campo(R.id.cadastro_dataNascimento).getText().toString());
		assertEquals("Email já cadastrado, por favor, escolha outro Email.", ShadowToast.getTextOfLatestToast());
		assertTrue(Apoio.tela(home) instanceof CadastroPessoalFragment);

		campo(R.id.cadastro_email).setText("livre@exemplo.com.br");
		clicar(R.id.cadastro_proximo);
		assertTrue(Apoio.tela(home) instanceof CadastroLocalizacaoFragment);

		// Going back and retrying with a taken email shows the check runs on every attempt, not
		// only the first.
		home.onBackPressed();
		Apoio.ocioso();
		campo(R.id.cadastro_email).setText("maria@exemplo.com.br");
		clicar(R.id.cadastro_proximo);
		assertTrue(Apoio.tela(home) instanceof CadastroPessoalFragment);
	}

	@Test
	public void passoLocalizacaoRecriadoEnviaOsDadosERecusaDoServidorNaoEntra() throws Exception {
		ActivityController<HomeActivity> controle = Apoio.controle();
		home = controle.get();
		clicar(R.id.cadastrar);
		passoPessoal("bia@exemplo.com.br");
		// Recreating after step 1, as on a rotation, checks that the location step and the data
		// from step 1 survive.
		home = controle.recreate().get();
		Apoio.ocioso();
		campo(R.id.cadastroLocalizacao_endereco).setText("Rua B, 2");
		campo(R.id.cadastroLocalizacao_cep).setText("13000000");
		escolher(R.id.spn_estados, "SP");
		escolher(R.id.spn_cidades, "Campinas");
		escolher(R.id.spn_unidades, "Unidade Campinas");
		((CheckBox) home.findViewById(R.id.chk_termos)).setChecked(true);
		// Registering the same email directly on the server first makes the app's own submission
		// come back refused.
		HashMap<String, Object> outro = new HashMap<String, Object>();
		outro.put("email", "bia@exemplo.com.br");
		new PmeWS("https://www.servidor.example").cadastroWS(outro);

		clicar(R.id.cadastroLocalizacao_cadastrar);
		assertEquals("Não foi possível concluir o cadastro, tente novamente mais tarde.", ShadowToast.getTextOfLatestToast());
		// A refused sign-up must store no user id, so the app stays logged out.
		assertFalse(Apoio.prefs().contains("idUsuario"));
		assertTrue(Apoio.tela(home) instanceof CadastroLocalizacaoFragment);
	}

	@Test
	public void passoLocalizacaoCadastraNoServidorEAbreUltimasVagas() throws Exception {
		clicar(R.id.cadastrar);
		passoPessoal("ana@exemplo.com.br");
		campo(R.id.cadastroLocalizacao_endereco).setText("Rua A, 1");
		campo(R.id.cadastroLocalizacao_cep).setText("13000000");
		escolher(R.id.spn_estados, "SP");
		Spinner cidades = (Spinner) home.findViewById(R.id.spn_cidades);
		// Choosing SP fills the city spinner, with three rows here.
		assertEquals(3, cidades.getCount());
		escolher(R.id.spn_cidades, "Campinas");
		Spinner unidades = (Spinner) home.findViewById(R.id.spn_unidades);
		// Choosing a city fills the unit spinner, with that city's unit at row 1.
		assertEquals("Unidade Campinas", unidades.getItemAtPosition(1));
		escolher(R.id.spn_unidades, "Unidade Campinas");

		clicar(R.id.cadastroLocalizacao_cadastrar);
		// With the terms box unticked, the submit is refused with a toast and nothing is sent.
		assertEquals("Você não concordou com os termos e condições.", ShadowToast.getTextOfLatestToast());

		((CheckBox) home.findViewById(R.id.chk_termos)).setChecked(true);
		clicar(R.id.cadastroLocalizacao_cadastrar);
		assertEquals("Usuário cadastrado com sucesso.", ShadowToast.getTextOfLatestToast());
		assertEquals("Ana Souza", Apoio.prefs().getString("nomeUsuario", ""));
		// The chosen unit is stored by its id, 3, not by its label.
		assertEquals("3", Apoio.prefs().getString("unidade", ""));
		assertTrue(Apoio.tela(home) instanceof UltimasVagasFragment);

		// The id saved locally must match the id the server returns for the new email and
		// password.
		assertEquals(Apoio.prefs().getString("idUsuario", ""), Apoio.noServidor("ana@exemplo.com.br", "senha1").getString("id"));
		Cursor local = home.openOrCreateDatabase("programamaisempregos", 0, null)
				.rawQuery("select senha from usuarios where email = ?", new String[] { "ana@exemplo.com.br" });
		assertTrue(local.moveToFirst());
		// The local users row holds the password in a form that is neither empty nor containing
		// the typed text.
		assertFalse(local.getString(0).isEmpty() || local.getString(0).contains("senha1"));
	}
}
