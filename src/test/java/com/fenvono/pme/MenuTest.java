/*
 * Robolectric tests of the drawer menu's eight rows, the screens only it opens, and
 * InicioActivity. Every test that opens HomeActivity logs in first, so the drawer is unlocked. The
 * tests cover each row's icon, screen and title, how settings write prefs as boxes change, what
 * leaving the account clears, and video playback across recreation. The last test checks that
 * InicioActivity hands a new job id to HomeActivity.
 */
package com.fenvono.pme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.fenvono.pme.gapp.GappAvaliacao1Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/** The drawer menu and the screens that only it opens, and InicioActivity. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private HomeActivity home;

	/**
	 * logado must run before the activity is built, because HomeActivity picks its start screen
	 * from the prefs when it is created.
	 */
	private void abrir() {
		Apoio.logado();
		home = Apoio.home();
	}

	private CheckBox caixa(int id) {
		return (CheckBox) home.findViewById(id);
	}

	@Test
	public void cadaLinhaTemSeuIconeAbreSuaTelaEDaOTitulo() {
		abrir();
		// Parallel arrays indexed by row, matched by position rather than by resource name: row 4
		// shows m_cadastro and opens GappAvaliacao1Fragment.
		int[] icones = { R.drawable.m_ultimas, R.drawable.m_encaminhados, R.drawable.m_solicitacoes, R.drawable.m_config,
				R.drawable.m_cadastro, R.drawable.m_acessar, R.drawable.m_sair, R.drawable.m_sobre };
		Class<?>[] telas = { UltimasVagasFragment.class, EncaminhadosNovoFragment.class, SolicitacoesFragment.class,
				VideosFragment.class, GappAvaliacao1Fragment.class, ConfiguracaoFragment.class, AcessarFragment.class,
				SobreFragment.class };
		String[] titulos = { "Últimas Vagas", "Encaminhados", "Solicitações", "Videos", "Perfil Profissional",
				"Configuração", "Sair", "Sobre o Programa" };
		ListView menu = (ListView) home.findViewById(R.id.left_drawer);
		assertEquals(8, menu.getCount());
		for (int i = 0; i < 8; i++) {
			// Asks the adapter for a fresh row view, not the one on screen, and reads the resource
			// its icon was created from.
			ImageView icone = (ImageView) menu.getAdapter().getView(i, null, menu).findViewById(R.id.img_home_adapter_icon);
			assertEquals(icones[i], shadowOf(icone.getDrawable()).getCreatedFromResId());
			Apoio.menu(home, i);
			assertEquals(telas[i], Apoio.tela(home).getClass());
			// The title is read from the private mTitle field by reflection.
			assertEquals(titulos[i], ReflectionHelpers.getField(home, "mTitle"));
		}
	}

	@Test
	public void configuracaoGravaNaHoraEApagaSomEVibrar() {
		// Preset before opening so the settings screen starts with every box ticked.
		Apoio.prefs().edit().putString("mostrarnotificacao", "mostrar").putString("vibrar", "sim").putString("som", "sim")
				.commit();
		abrir();
		Apoio.menu(home, 5);
		assertTrue(caixa(R.id.chk_vagas_config).isChecked() && caixa(R.id.chk_vibrar).isChecked());

		// Each click writes its pref at once, with no need to press OK.
		caixa(R.id.chk_som).performClick();
		assertEquals("nao", Apoio.prefs().getString("som", ""));
		caixa(R.id.chk_vagas_config).performClick();
		assertEquals("naomostrar", Apoio.prefs().getString("mostrarnotificacao", ""));
		// Turning notifications off disables the sound and vibrate boxes and greys their label.
		assertFalse(caixa(R.id.chk_som).isEnabled() || caixa(R.id.chk_vibrar).isEnabled());
		assertEquals(Color.GRAY, ((TextView) home.findViewById(R.id.txt_som)).getCurrentTextColor());

		home.findViewById(R.id.btnok).performClick();
		Apoio.ocioso();
		assertTrue(Apoio.tela(home) instanceof VagasFragment);
	}

	@Test
	public void sairApagaUsuarioEPerfilETrancaOMenu() {
		// Profile keys are preset so the test can check that leaving clears them too.
		Apoio.prefs().edit().putString("gapp_perfilA", "Social").putBoolean("gapp_feito", true).commit();
		abrir();
		// Row 1 is opened first so the back stack holds a screen; after leaving, back must not
		// return to it.
		Apoio.menu(home, 1);
		Apoio.menu(home, 6);

		assertFalse(Apoio.prefs().contains("idUsuario") || Apoio.prefs().contains("nomeUsuario"));
		assertFalse(Apoio.prefs().contains("gapp_perfilA") || Apoio.prefs().contains("gapp_feito"));
		DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
		assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.LEFT));
		assertFalse(home.getSupportActionBar().isShowing());
		assertTrue(Apoio.tela(home) instanceof AcessarFragment);

		home.onBackPressed();
		Apoio.ocioso();
		assertFalse(Apoio.tela(home) instanceof EncaminhadosNovoFragment);
	}

	@Test
	public void sobreVoltaAoInicio() {
		abrir();
		Apoio.menu(home, 7);
		home.findViewById(R.id.btnok).performClick();
		Apoio.ocioso();
		assertTrue(Apoio.tela(home) instanceof VagasFragment);
	}

	@Test
	public void videoToca() {
		Apoio.logado();
		ActivityController<HomeActivity> controle = Apoio.controle();
		// Row 3 is the videos screen; recreating before the tap checks that the list still works
		// on a new instance.
		Apoio.menu(controle.get(), 3);
		home = controle.recreate().get();
		home.findViewById(R.id.ln_video_02).performClick();
		Apoio.ocioso();

		// The chosen video's address passes through the prefs before the player screen opens.
		assertEquals("http://videos.example/videos/video2.mp4", Apoio.prefs().getString("url_video", ""));
		assertTrue(Apoio.tela(home) instanceof VideoReproducaoFragment);
		VideoView video = (VideoView) home.findViewById(R.id.videoview_video);
		ShadowVideoView sombra = shadowOf(video);
		assertEquals("http://videos.example/videos/video2.mp4", sombra.getVideoPath());
		assertEquals(ShadowVideoView.START, sombra.getCurrentVideoState());
		// mMediaController is a private field of VideoView; a non-null value means a controller
		// was attached.
		assertTrue(ReflectionHelpers.getField(video, "mMediaController") != null);

		// After another recreate, the player must still hold the same path, read back from the
		// prefs.
		home = controle.recreate().get();
		video = (VideoView) home.findViewById(R.id.videoview_video);
		assertEquals("http://videos.example/videos/video2.mp4", shadowOf(video).getVideoPath());
	}

	@Test
	public void inicioActivityPassaAVagaNovaParaHome() {
		// InicioActivity must copy idnovavaga into idvaga, set novavaga, start HomeActivity and
		// finish itself.
		Apoio.prefs().edit().putInt("idnovavaga", 12).commit();
		InicioActivity inicio = Robolectric.buildActivity(InicioActivity.class).setup().get();

		assertEquals(12, Apoio.prefs().getInt("idvaga", 0));
		assertTrue(Apoio.prefs().getBoolean("novavaga", false));
		assertTrue(inicio.isFinishing());
		assertEquals(HomeActivity.class.getName(), shadowOf(inicio).getNextStartedActivity().getComponent().getClassName());
	}
}
