/*
 * Robolectric tests of the Notificacao service. Each test logs in, sets the notification prefs,
 * starts the service, lets its timer run and waits for the worker thread it spawns. The tests
 * check four things: the unit's newest job is posted once with vibration and no sound, turning
 * notifications off posts nothing, boot starts the service, and tapping the notification opens the
 * job detail.
 */
package com.fenvono.pme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenvono.pme.persistencia.VagasPersistencia;
import com.fenvono.pme.service.Notificacao;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificacaoTest {

	/**
	 * Fields are rebuilt for each test instance, so every test reads its own notification manager
	 * shadow.
	 */
	private Application app = RuntimeEnvironment.getApplication();
	private NotificationManager gerente = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	private ShadowNotificationManager notificacoes = shadowOf(gerente);

	/** Lets the service's timer fire, then waits for the thread it starts to ask the stand-in. */
	private void consultar(Duration espera) throws Exception {
		// idleFor advances the looper clock so a delayed timer task fires; Duration.ZERO runs only
		// tasks already due.
		shadowOf(Looper.getMainLooper()).idleFor(espera);
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// The service's nested and anonymous classes are matched by name prefix. The join is
			// capped at 30 seconds so a stuck thread cannot hang the run.
			if (t.getClass().getName().startsWith(Notificacao.class.getName())) {
				t.join(30000);
			}
		}
	}

	private void configurar(String mostrar) {
		Apoio.logado();
		Apoio.prefs().edit().putString("mostrarnotificacao", mostrar).putString("vibrar", "sim").putString("som", "nao")
				.putString("dataNotificacao", "2026-11-01 00:00:00").commit();
		Robolectric.buildService(Notificacao.class).create().startCommand(0, 1);
	}

	@Test
	public void vagaMaisNovaDaUnidadeViraUmaNotificacaoSoUmaVez() throws Exception {
		configurar("mostrar");
		consultar(Duration.ZERO);

		List<Notification> postadas = notificacoes.getAllNotifications();
		assertEquals(1, postadas.size());
		Notification n = postadas.get(0);
		assertEquals("Vaga no Programa Mais Empregos", shadowOf(n).getContentTitle());
		assertEquals("AUXILIAR DE LOGISTICA", shadowOf(n).getContentText());
		// vibrar set to sim gives a 1000 ms, 1000 ms pattern; som set to nao leaves the sound
		// null.
		assertArrayEquals(new long[] { 1000, 1000 }, n.vibrate);
		assertNull(n.sound);
		assertEquals("2026-11-17 09:00:00", Apoio.prefs().getString("dataNotificacao", ""));
		// The notified job is also saved locally, under id 33.
		assertEquals("AUXILIAR DE LOGISTICA", new VagasPersistencia(app).buscarVaga(33).getJSONObject(0).getString("nome"));

		// After clearing, a second round must post nothing, since the stored time has moved past
		// this job.
		gerente.cancelAll();
		consultar(Duration.ofSeconds(10));
		assertEquals(0, notificacoes.size());
	}

	@Test
	public void desligadaNaoPostaNada() throws Exception {
		configurar("naomostrar");
		consultar(Duration.ofSeconds(10));

		assertEquals(0, notificacoes.size());
		assertEquals("2026-11-01 00:00:00", Apoio.prefs().getString("dataNotificacao", ""));
	}

	@Test
	public void aoLigarOAparelhoOServicoComeca() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Apoio.ocioso();

		assertEquals(Notificacao.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void tocarNaNotificacaoAbreODetalheDaVaga() throws Exception {
		configurar("mostrar");
		consultar(Duration.ZERO);
		Notification n = notificacoes.getAllNotifications().get(0);
		// A PendingIntent can hold several intents; the last one is the screen that opens.
		Intent[] intents = shadowOf(n.contentIntent).getSavedIntents();
		Intent aberta = intents[intents.length - 1];
		Apoio.prefs().edit().putInt("idvaga", 35).commit();

		ActivityController<HomeActivity> controle = Apoio.controle(aberta);
		HomeActivity home = controle.get();

		assertTrue(Apoio.tela(home) instanceof VagaDetalheFragment);
		assertEquals("AUXILIAR DE LOGISTICA", ((TextView) home.findViewById(R.id.nomevaga)).getText().toString());

		home.onBackPressed();
		// After going back, pausing and resuming must not reopen the detail from the launching
		// intent.
		controle.pause().resume();
		Apoio.ocioso();
		assertFalse(Apoio.tela(home) instanceof VagaDetalheFragment);
	}
}
