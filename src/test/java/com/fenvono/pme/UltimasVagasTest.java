/*
 * Exercises the latest-jobs list on the home screen. It covers the first page of 30 rows and the
 * copy kept in VagasPersistencia, the offline fallback to that copy with text filtering, and
 * loading one more page at the end of the list. It also covers the state, city and area filter
 * dialog and opening a job's detail. Each test signs in and opens home through abrir, then reads
 * rows straight from the adapter.
 */
package com.fenvono.pme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvono.pme.persistencia.VagasPersistencia;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UltimasVagasTest {

	/**
	 * Set by abrir; every helper below reaches the list or dialogs through it, so abrir must run
	 * first in each test.
	 */
	private HomeActivity home;

	private ListView lista() {
		return (ListView) home.findViewById(R.id.Vagas);
	}

	private String texto(int linha, int id) {
		return ((TextView) lista().getAdapter().getView(linha, null, lista()).findViewById(id)).getText().toString();
	}

	private void abrir() {
		Apoio.logado();
		home = Apoio.home();
	}

	/**
	 * Selects the last row, then advances the main looper 100 ms so posted work runs before the
	 * toast is read.
	 */
	private void rolarAteOFim() {
		lista().setSelection(lista().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void primeiraCargaGuardaTrintaVagasEListaAsMaisNovas() throws Exception {
		abrir();

		assertEquals(30, lista().getCount());
		assertEquals("Suporte tecnico", texto(0, R.id.txt_vaga));
		assertEquals("Tecnologia", texto(0, R.id.txt_descricao));
		assertEquals("Unidade Niterói", texto(0, R.id.txt_unidade));
		ImageView imagem = (ImageView) lista().getAdapter().getView(0, null, lista()).findViewById(R.id.img_vaga);
		assertEquals(R.drawable.tecnologiaflat, shadowOf(imagem.getDrawable()).getCreatedFromResId());
		assertEquals(30, new VagasPersistencia(home).buscarVagas().length());
	}

	@Test
	public void semRedeListaDoBancoEDigitarFiltraOBanco() {
		abrir();
		Apoio.semRede();
		Apoio.menu(home, 0);
		assertEquals(30, lista().getCount());

		((TextView) home.findViewById(R.id.procurar)).setText("recepcionista");
		Apoio.ocioso();
		assertEquals(2, lista().getCount());
		assertEquals("Recepcionista", texto(0, R.id.txt_vaga));
		assertEquals("Administração", texto(0, R.id.txt_descricao));
	}

	@Test
	public void fimDaListaPedeAProximaPaginaUmaVez() {
		abrir();
		// Takes the list's private scroll listener by reflection and calls it twice with first
		// visible 20, 10 visible and 30 total, which is the end of the list. Expecting 35 rows
		// afterward, the first 30 plus one later page, means the repeated call must not add rows
		// again.
		OnScrollListener rolagem = ReflectionHelpers.getField(lista(), "mOnScrollListener");
		rolagem.onScroll(lista(), 20, 10, 30);
		rolagem.onScroll(lista(), 20, 10, 30);
		Apoio.ocioso();
		assertEquals(35, lista().getCount());
		assertEquals("Auxiliar administrativo", texto(33, R.id.txt_vaga));
	}

	/**
	 * Opens the filter dialog, hands each label to Apoio.escolher for its spinner, and applies it.
	 * The labels must match the spinners' entries, including the placeholder city and the
	 * all-areas entry.
	 */
	private void filtrar(String uf, String cidade, String area) {
		home.findViewById(R.id.btn_filtrar_vagas).performClick();
		Apoio.ocioso();
		Dialog dialogo = ShadowDialog.getLatestDialog();
		Apoio.escolher((Spinner) dialogo.findViewById(R.id.spn_filtro_uf), uf);
		Apoio.escolher((Spinner) dialogo.findViewById(R.id.spn_filtro_cidade), cidade);
		Apoio.escolher((Spinner) dialogo.findViewById(R.id.spn_filtro_area), area);
		dialogo.findViewById(R.id.btn_dialog_filtrar_vagas).performClick();
		Apoio.ocioso();
	}

	@Test
	public void filtroPorEstadoCidadeEAreaListaOQueOServidorAcha() {
		abrir();
		filtrar("SP", "Selecione uma cidade", "Áreas de Interesse / Todos");
		assertEquals(23, lista().getCount());
		rolarAteOFim();
		assertEquals("Não possui mais vagas", ShadowToast.getTextOfLatestToast());

		filtrar("SP", "São Paulo", "Tecnologia");
		assertEquals(6, lista().getCount());
		for (int i = 0; i < 6; i++) {
			assertEquals("Tecnologia", texto(i, R.id.txt_descricao));
		}

		filtrar("MG", "Selecione uma cidade", "Áreas de Interesse / Todos");
		assertEquals("Nenhuma vaga com essas configurações de filtro", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tocarNumaVagaAbreSeuDetalhe() {
		abrir();
		// Clicks position 1, the second row. The stored idvaga of 33 and the title shown confirm
		// which job that row holds.
		lista().performItemClick(null, 1, 1);
		Apoio.ocioso();

		assertEquals(33, Apoio.prefs().getInt("idvaga", 0));
		assertTrue(Apoio.tela(home) instanceof VagaDetalheFragment);
		assertEquals("AUXILIAR DE LOGISTICA", ((TextView) home.findViewById(R.id.nomevaga)).getText().toString());
	}
}
