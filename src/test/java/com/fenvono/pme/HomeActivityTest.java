/*
 * Robolectric tests of the state HomeActivity starts in, chosen by whether the prefs hold
 * idUsuario. Without it, the login screen shows with the action bar hidden and the drawer locked
 * closed, and this also holds after a recreate. With it, the bar shows, the drawer unlocks and the
 * latest-jobs screen opens. A third test checks that the library's alert dialog carries the app's
 * title.
 */
package com.fenvono.pme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.fenvono.biblioteca.lib.repository.Methods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void semUsuarioMostraLoginComBarraEscondidaEMenuTravado() {
		// Built directly rather than through Apoio.controle, so there is no executor override and
		// no extra looper idle; only the state left by setup is checked.
		ActivityController<HomeActivity> controle = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controle.get();

		assertFalse(home.getSupportActionBar().isShowing());
		DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
		assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.LEFT));
		assertTrue(Apoio.tela(home) instanceof AcessarFragment);
		assertNotNull(home.findViewById(R.id.usuario));
		assertNotNull(home.findViewById(R.id.senha));

		// After a recreate the locked drawer and hidden bar must be set again on the new instance.
		home = controle.recreate().get();
		assertFalse(home.getSupportActionBar().isShowing());
		drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
		assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.LEFT));
	}

	@Test
	public void comUsuarioDestravaMenuEAbreUltimasVagas() {
		// idUsuario alone is enough to take the logged-in branch.
		Apoio.prefs().edit().putString("idUsuario", "1").commit();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

		assertTrue(home.getSupportActionBar().isShowing());
		DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
		assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.LEFT));
		assertTrue(Apoio.tela(home) instanceof UltimasVagasFragment);
	}

	@Test
	public void dialogoDaBibliotecaUsaSeusRecursos() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

		Methods.alertDialog(home, "Mensagem");

		// The library builds the dialog, yet its title must be the app's name.
		assertEquals("Programa Mais Empregos", Apoio.tituloDoDialogo());
	}
}
