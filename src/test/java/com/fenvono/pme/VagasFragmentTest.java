/*
 * Tests the home screen's counts panel. It covers showing and saving the job and forwarding counts
 * from the server, and starting the Notificacao service. It also covers registering its broadcast
 * receiver only once across pause and resume, keeping saved counts offline, and searching into the
 * latest-jobs list.
 */
package com.fenvono.pme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvono.pme.service.Notificacao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VagasFragmentTest {

	/**
	 * Kept as fields so the first test can pause and resume the same activity it reads from.
	 */
	private ActivityController<HomeActivity> controle = Apoio.controle();
	private HomeActivity home = controle.get();

	private String texto(int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	@Test
	public void mostraEGuardaAsContagensDoServidor() {
		Apoio.entrar(home);

		assertTrue(Apoio.tela(home) instanceof VagasFragment);
		assertEquals("35", texto(R.id.qtdvagas));
		assertEquals("35", Apoio.prefs().getString("QuantidadeVagas", ""));
		assertEquals(Apoio.prefs().getString("QuantidadeEncaminhados", ""), texto(R.id.qtdencaminhados));
		assertTrue(Integer.parseInt(texto(R.id.qtdencaminhados)) >= 1);
		Intent servico = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(Notificacao.class.getName(), servico.getComponent().getClassName());

		// Two pause and resume cycles must still leave exactly one receiver for
		// VERIFICAR_NOVAMENSAGEM, so registering and unregistering have to stay paired.
		controle.pause().resume().pause().resume();
		int receptores = 0;
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			receptores += w.getIntentFilter().hasAction("VERIFICAR_NOVAMENSAGEM") ? 1 : 0;
		}
		assertEquals(1, receptores);
	}

	@Test
	public void semRedeAvisaEMantemAsContagensGuardadas() {
		// Seeds a saved count of 7 before going offline. The toast and the unchanged 7 show that
		// the failed fetch leaves the stored value alone.
		Apoio.prefs().edit().putString("QuantidadeVagas", "7").commit();
		Apoio.semRede();
		Apoio.entrar(home);

		assertEquals("Conexão Indisponível. Conecte-se a internet.", ShadowToast.getTextOfLatestToast());
		assertEquals("7", Apoio.prefs().getString("QuantidadeVagas", ""));

		// Back online, leaving the latest-jobs screen and returning refreshes the count to the
		// server's 35.
		Apoio.comRede();
		home.findViewById(R.id.ultimasvagas).performClick();
		Apoio.ocioso();
		home.onBackPressed();
		Apoio.ocioso();
		assertEquals("35", texto(R.id.qtdvagas));
	}

	@Test
	public void buscaAbreUltimasVagasComOQueOServidorAcha() {
		Apoio.entrar(home);
		((TextView) home.findViewById(R.id.procurar)).setText("vendedor");
		home.findViewById(R.id.ultimasvagas).performClick();
		Apoio.ocioso();

		assertTrue(Apoio.tela(home) instanceof UltimasVagasFragment);
		ListView lista = (ListView) home.findViewById(R.id.Vagas);
		assertEquals(2, lista.getCount());
		TextView primeira = (TextView) lista.getAdapter().getView(0, null, lista).findViewById(R.id.txt_vaga);
		assertEquals("Vendedor externo", primeira.getText().toString());
	}
}
