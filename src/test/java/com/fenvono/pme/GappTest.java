/*
 * Robolectric test of the professional-profile questionnaire opened from drawer row 4. Page 1 is
 * answered so that two profiles lead, and pages 2 to 5 are passed with the activity recreated
 * after each. The test then checks the result screen, the stored prefs and the copy on the server.
 * Helpers set spinner answers, click with looper idling and read text views.
 */
package com.fenvono.pme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvono.pme.gapp.GappAvaliacao1Fragment;
import com.fenvono.pme.gapp.GappFimFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GappTest {

	private HomeActivity home;

	/**
	 * Sets the selection without idling the looper; the continue click that follows does the
	 * idling.
	 */
	private void responder(int spinner, int posicao) {
		((Spinner) home.findViewById(spinner)).setSelection(posicao);
	}

	private void clicar(int id) {
		home.findViewById(id).performClick();
		Apoio.ocioso();
	}

	private String texto(int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	@Test
	public void questionarioDaOsDoisPerfisMaioresEnviaEGuarda() throws Exception {
		Apoio.logado();
		ActivityController<HomeActivity> controle = Apoio.controle();
		home = controle.get();
		Apoio.menu(home, 4);
		// With the network off, continue must refuse with a toast and stay on page 1. The network
		// is turned back on right after.
		Apoio.semRede();
		clicar(R.id.btn_gapp_avaliacao1_continuar);
		assertEquals("Por favor, conecte-se a internet para continuar", ShadowToast.getTextOfLatestToast());
		assertTrue(Apoio.tela(home) instanceof GappAvaliacao1Fragment);
		Apoio.comRede();

		// Page 1 pairs question k with k+6: totals c, Social (3, 9) and f, Artístico (6, 12) reach 20.
		responder(R.id.spn_av1_q3, 10);
		responder(R.id.spn_av1_q9, 10);
		responder(R.id.spn_av1_q6, 10);
		responder(R.id.spn_av1_q12, 10);
		clicar(R.id.btn_gapp_avaliacao1_continuar);
		// Each page is recreated once, as on a rotation, and keeps the totals it was handed.
		home = controle.recreate().get();
		clicar(R.id.btn_gapp_avaliacao2_continuar);
		home = controle.recreate().get();
		clicar(R.id.btn_gapp_avaliacao3_continuar);
		home = controle.recreate().get();
		// Tapping label 1 ticks box 1: one more point for c, which comes first.
		clicar(R.id.txv_gapp_av4_1);
		assertTrue(((CheckBox) home.findViewById(R.id.chk_gapp_av4_1)).isChecked());
		// Kept before continuing so its fields can still be read once the next page has replaced
		// it.
		Fragment pagina4 = Apoio.tela(home);
		clicar(R.id.btn_gapp_avaliacao4_continuar);
		// Unticked statements add nothing: box 16 of page 4 feeds b, box 16 of page 5 feeds d.
		assertEquals(ReflectionHelpers.<Integer>getField(pagina4, "result_av3_n2"), ReflectionHelpers.<Integer>getField(pagina4, "result_av4_n2"));
		home = controle.recreate().get();
		Fragment pagina5 = Apoio.tela(home);
		clicar(R.id.btn_gapp_avaliacao5_continuar);
		assertEquals(ReflectionHelpers.<Integer>getField(pagina5, "result_av4_n4"), ReflectionHelpers.<Integer>getField(pagina5, "result_av5_n4"));
		home = controle.recreate().get();

		assertTrue(Apoio.tela(home) instanceof GappFimFragment);
		assertEquals("Social", texto(R.id.txv_gapp_fim_perfil1));
		assertEquals("Artístico", texto(R.id.txv_gapp_fim_perfil2));
		assertEquals("Social", Apoio.prefs().getString("gapp_perfilA", ""));
		assertEquals("Artístico", Apoio.prefs().getString("gapp_perfilB", ""));
		// The suggested areas follow from the two leading profiles; PUBLICIDADE must appear both
		// on screen and in the prefs.
		assertTrue(texto(R.id.txv_gapp_fim_areas).contains("PUBLICIDADE"));
		assertTrue(Apoio.prefs().getString("gapp_areas", "").contains("PUBLICIDADE"));
		assertTrue(Apoio.prefs().getBoolean("gapp_feito", false));
		// Reads the user back from the server to check that both profiles were sent there, not
		// only stored locally.
		JSONObject maria = Apoio.noServidor("maria@exemplo.com.br", "1234");
		assertEquals("Social", maria.getString("perfilgappa"));
		assertEquals("Artístico", maria.getString("perfilgappb"));

		// Leaving to row 0 and returning to row 4 checks that a finished questionnaire reopens
		// directly on its result screen.
		Apoio.menu(home, 0);
		Apoio.menu(home, 4);
		assertTrue(Apoio.tela(home) instanceof GappFimFragment);
		assertEquals("Artístico", texto(R.id.txv_gapp_fim_perfil2));
	}
}
