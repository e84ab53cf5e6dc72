package com.fenvono.pme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.fenvono.biblioteca.lib.repository.Methods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private Fragment tela(HomeActivity home) {
		return home.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	@Test
	public void semUsuarioMostraLoginComBarraEscondidaEMenuTravado() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

		assertFalse(home.getSupportActionBar().isShowing());
		DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
		assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.LEFT));
		assertTrue(tela(home) instanceof AcessarFragment);
		assertNotNull(home.findViewById(R.id.usuario));
		assertNotNull(home.findViewById(R.id.senha));
	}

	@Test
	public void comUsuarioDestravaMenuEAbreUltimasVagas() {
		RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit()
				.putString("idUsuario", "1").commit();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

		assertTrue(home.getSupportActionBar().isShowing());
		DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
		assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.LEFT));
		assertTrue(tela(home) instanceof UltimasVagasFragment);
	}

	@Test
	public void dialogoDaBibliotecaUsaSeusRecursos() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

		Methods.alertDialog(home, "Mensagem");

		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Programa Mais Empregos", shadowOf(dialogo).getTitle().toString());
	}
}
