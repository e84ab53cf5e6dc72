/*
 * Second page of a career questionnaire. It shows twelve spinners, each offering six occupations,
 * and when the continue button is clicked it counts how many spinners sit at each position 0 to 5.
 * It adds those six counts to the six totals carried over from the previous page and opens the
 * next page with the sums. The carried totals move from the constructor into the arguments, and
 * onCreateView reads them back out. onCreateView must run before onClick, because it binds the
 * spinners that onClick reads and restores the totals that onClick adds to.
 */
package com.fenvono.pme.gapp;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.fenvono.biblioteca.lib.asynk.AsynkInterface;
import com.fenvono.pme.HomeActivity;
import com.fenvono.pme.R;
import com.fenvono.pme.FenvonoFragment;

/**
 * Second page of the questionnaire. The lint check that expects fragments to have only a public
 * no-argument constructor is suppressed here, because the six running totals arrive through the
 * constructor, which also keeps them in the arguments for a recreated page.
 */
@SuppressLint("ValidFragment")
public class GappAvaliacao2Fragment extends FenvonoFragment implements View.OnClickListener,
        AsynkInterface, AdapterView.OnItemSelectedListener {

	/**
	 * Log tag used as the prefix of both error messages written by the catch blocks in
	 * onCreateView and onClick.
	 */
	private static final String TAG = "PME-GappAvaliacao2Fragment";

	/**
	 * Name of the preferences file that onCreateView opens in private mode through the application
	 * context.
	 */
	private static final String NOME_PREFS = "PREFS"; // nome do arquivo de preferências
	private SharedPreferences prefs; // preferências
	private Context ctx;

	/**
	 * Totals received from the previous page, one per category. Suffix nN matches spinner position
	 * N-1, so n1 pairs with position 0 and n6 with position 5. onCreateView overwrites these with
	 * the copy stored in the arguments, so the arguments are what actually count.
	 */
	private int result_av1_n1;
	private int result_av1_n2;
	private int result_av1_n3;
	private int result_av1_n4;
	private int result_av1_n5;
	private int result_av1_n6;

	private String action = "";
	private String msg = "";
	private final String host = "http://www.cursos.example";

	private Spinner spn_av2_q1;
	private Spinner spn_av2_q2;
	private Spinner spn_av2_q3;
	private Spinner spn_av2_q4;
	private Spinner spn_av2_q5;
	private Spinner spn_av2_q6;
	private Spinner spn_av2_q7;
	private Spinner spn_av2_q8;
	private Spinner spn_av2_q9;
	private Spinner spn_av2_q10;
	private Spinner spn_av2_q11;
	private Spinner spn_av2_q12;

	/**
	 * Each block is the option list of one spinner (A for q1 through L for q12). The index of an
	 * entry decides which counter it scores for: index 0 feeds pontos1 and index 5 feeds pontos6.
	 * For example "Médico Pediatra" is index 2 of blocoA, so choosing it adds one to pontos3.
	 * Reordering entries changes the scoring, and every block must keep exactly six entries for
	 * positions 0 to 5 to cover it.
	 */
	private String[] blocoA = { "Balconista", "Agrônomo", "Médico Pediatra", "Diretor Financeiro",
			"Vendedor", "Compositor" };
	private String[] blocoB = { "Policial Rodoviário", "Auditor", "Assistente Social", "Caixa",
			"Administrador de negócios", "Ator" };
	private String[] blocoC = { "Piloto Comercial", "Bioquímico", "Atleta", "Bibliotecário",
			"Advogado", "Músico" };
	private String[] blocoD = { "Engenheiro", "Biólogo", "Cabeleireiro", "Digitador",
			"Analista de Sistemas", "Pintor Artístico" };
	private String[] blocoE = { "Carpinteiro", "Decorador", "Enfermeiro", "Operador de Computador",
			"Comerciante", "Artista Plástico" };
	private String[] blocoF = { "Eletricista", "Dentista", "Fisioterapeuta", "Impressor",
			"Juiz de Direito", "Cantor" };
	private String[] blocoG = { "Mecânico de máquinas", "Economista", "Fonoaudiólogo",
			"Recepcionista", "Promotor", "Propagandista" };
	private String[] blocoH = { "Rádio Operador", "Engenheiro Eletrônico", "Guia Turístico",
			"Telefonista", "Locutor", "Publicitário" };
	private String[] blocoI = { "Vigilante", "Físico", "Padre / Pastor", "Farmacêutico",
			"Comissário de Bordo", "Arquiteto" };
	private String[] blocoJ = { "Tratorista", "Metalúrgico", "Político", "Mecânico", "Comprador",
			"Relações Públicas" };
	private String[] blocoK = { "Cozinheiro", "Químico", "Psicólogo", "Contador", "Entrevistador",
			"Filósofo" };
	private String[] blocoL = { "Desenhista", "Patologista", "Terapeuta Ocupacional", "Arquivista",
			"Comerciante", "Modelo Profissional" };

	/**
	 * Points earned on this page alone, one per category. They are filled by onClick and zeroed at
	 * the start of every click. With all twelve spinners on a valid position the six values sum to
	 * 12.
	 */
	private int pontos1;
	private int pontos2;
	private int pontos3;
	private int pontos4;
	private int pontos5;
	private int pontos6;

	/**
	 * Final totals for this page: previous totals plus this page's points, in the same n1 to n6
	 * order. They are handed to the next page.
	 */
	private int result_av2_n1;
	private int result_av2_n2;
	private int result_av2_n3;
	private int result_av2_n4;
	private int result_av2_n5;
	private int result_av2_n6;

	// get info from previous fragment
	public GappAvaliacao2Fragment(int result_av1_n1, int result_av1_n2, int result_av1_n3,
			int result_av1_n4, int result_av1_n5, int result_av1_n6) {
		this.result_av1_n1 = result_av1_n1;
		this.result_av1_n2 = result_av1_n2;
		this.result_av1_n3 = result_av1_n3;
		this.result_av1_n4 = result_av1_n4;
		this.result_av1_n5 = result_av1_n5;
		this.result_av1_n6 = result_av1_n6;
		// Kept in the arguments too, so a recreated page still has them.
		Bundle totais = new Bundle();
		totais.putIntArray("totais", new int[] { this.result_av1_n1, this.result_av1_n2, this.result_av1_n3, this.result_av1_n4, this.result_av1_n5, this.result_av1_n6 });
		setArguments(totais);
	}

	/**
	 * No-argument constructor used when the framework recreates the page. The framework restores
	 * the arguments bundle written by the other constructor, which is where onCreateView finds the
	 * totals. This constructor does not set any arguments itself.
	 */
	public GappAvaliacao2Fragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_gapp_avaliacao2, container, false);
		// The previous page's totals, kept in the arguments so a recreated page still has them.
		int[] totais = getArguments().getIntArray("totais");
		// The array holds the totals in n1 to n6 order, matching the order in which the other
		// constructor stored them.
		result_av1_n1 = totais[0];
		result_av1_n2 = totais[1];
		result_av1_n3 = totais[2];
		result_av1_n4 = totais[3];
		result_av1_n5 = totais[4];
		result_av1_n6 = totais[5];
		// If any setup step below throws, the error is only logged and the inflated view is still
		// returned. Spinners after the failing step may then have no adapter or default selection.
		try {
			// The application context, not the activity, backs both the preferences and the twelve
			// adapters created below.
			this.ctx = getActivity().getApplicationContext();
			this.prefs = ctx.getSharedPreferences(NOME_PREFS, Context.MODE_PRIVATE);

			// Only the continue button is wired to onClick, so every click reaching this fragment
			// comes from that button.
			view.findViewById(R.id.btn_gapp_avaliacao2_continuar).setOnClickListener(this);

			this.spn_av2_q1 = (Spinner) view.findViewById(R.id.spn_av2_q1);
			this.spn_av2_q2 = (Spinner) view.findViewById(R.id.spn_av2_q2);
			this.spn_av2_q3 = (Spinner) view.findViewById(R.id.spn_av2_q3);
			this.spn_av2_q4 = (Spinner) view.findViewById(R.id.spn_av2_q4);
			this.spn_av2_q5 = (Spinner) view.findViewById(R.id.spn_av2_q5);
			this.spn_av2_q6 = (Spinner) view.findViewById(R.id.spn_av2_q6);
			this.spn_av2_q7 = (Spinner) view.findViewById(R.id.spn_av2_q7);
			this.spn_av2_q8 = (Spinner) view.findViewById(R.id.spn_av2_q8);
			this.spn_av2_q9 = (Spinner) view.findViewById(R.id.spn_av2_q9);
			this.spn_av2_q10 = (Spinner) view.findViewById(R.id.spn_av2_q10);
			this.spn_av2_q11 = (Spinner) view.findViewById(R.id.spn_av2_q11);
			this.spn_av2_q12 = (Spinner) view.findViewById(R.id.spn_av2_q12);

			// One adapter per block. spinner_text lays out the closed spinner and
			// spinner_dropdown_text (set below) lays out the open list. Each adapter must go to
			// the spinner with the same letter order, q1 with A through q12 with L.
			ArrayAdapter<String> adapterBlocoA = new ArrayAdapter<String>(this.ctx,
					R.layout.spinner_text, blocoA);
			ArrayAdapter<String> adapterBlocoB = new ArrayAdapter<String>(this.ctx,
					R.layout.spinner_text, blocoB);
			ArrayAdapter<String> adapterBlocoC = new ArrayAdapter<String>(this.ctx,
					R.layout.spinner_text, blocoC);
			ArrayAdapter<String> adapterBlocoD = new ArrayAdapter<String>(this.ctx,
					R.layout.spinner_text, blocoD);
			ArrayAdapter<String> adapterBlocoE = new ArrayAdapter<String>(this.ctx,
					R.layout.spinner_text, blocoE);
			ArrayAdapter<String> adapterBlocoF = new ArrayAdapter<String>(this.ctx,
					R.layout.spinner_text, blocoF);
			ArrayAdapter<String> adapterBlocoG = new ArrayAdapter<String>(this.ctx,
					R.layout.spinner_text, blocoG);
			ArrayAdapter<String> adapterBlocoH = new ArrayAdapter<String>(this.ctx,
					R.layout.spinner_text, blocoH);
			ArrayAdapter<String> adapterBlocoI = new ArrayAdapter<String>(this.ctx,
					R.layout.spinner_text, blocoI);
			ArrayAdapter<String> adapterBlocoJ = new ArrayAdapter<String>(this.ctx,
					R.layout.spinner_text, blocoJ);
			ArrayAdapter<String> adapterBlocoK = new ArrayAdapter<String>(this.ctx,
					R.layout.spinner_text, blocoK);
			ArrayAdapter<String> adapterBlocoL = new ArrayAdapter<String>(this.ctx,
					R.layout.spinner_text, blocoL);
			adapterBlocoA.setDropDownViewResource(R.layout.spinner_dropdown_text);
			adapterBlocoB.setDropDownViewResource(R.layout.spinner_dropdown_text);
			adapterBlocoC.setDropDownViewResource(R.layout.spinner_dropdown_text);
			adapterBlocoD.setDropDownViewResource(R.layout.spinner_dropdown_text);
			adapterBlocoE.setDropDownViewResource(R.layout.spinner_dropdown_text);
			adapterBlocoF.setDropDownViewResource(R.layout.spinner_dropdown_text);
			adapterBlocoG.setDropDownViewResource(R.layout.spinner_dropdown_text);
			adapterBlocoH.setDropDownViewResource(R.layout.spinner_dropdown_text);
			adapterBlocoI.setDropDownViewResource(R.layout.spinner_dropdown_text);
			adapterBlocoJ.setDropDownViewResource(R.layout.spinner_dropdown_text);
			adapterBlocoK.setDropDownViewResource(R.layout.spinner_dropdown_text);
			adapterBlocoL.setDropDownViewResource(R.layout.spinner_dropdown_text);

			spn_av2_q1.setAdapter(adapterBlocoA);
			spn_av2_q2.setAdapter(adapterBlocoB);
			spn_av2_q3.setAdapter(adapterBlocoC);
			spn_av2_q4.setAdapter(adapterBlocoD);
			spn_av2_q5.setAdapter(adapterBlocoE);
			spn_av2_q6.setAdapter(adapterBlocoF);
			spn_av2_q7.setAdapter(adapterBlocoG);
			spn_av2_q8.setAdapter(adapterBlocoH);
			spn_av2_q9.setAdapter(adapterBlocoI);
			spn_av2_q10.setAdapter(adapterBlocoJ);
			spn_av2_q11.setAdapter(adapterBlocoK);
			spn_av2_q12.setAdapter(adapterBlocoL);

			// Must run after the adapters are attached. It puts every spinner on its first entry,
			// so an untouched spinner scores one point for category 1.
			setDefaultSpinners();
		} catch (Exception e) {
            Log.e(TAG, "onCreateView: " + e.toString());
        } 				
		
		return view;
	}

	/**
	 * Required by AsynkInterface. This page does no background or UI-thread async work, so both
	 * hooks are empty.
	 */
	@Override
	public void AsynkThread() throws Exception {

	}

	@Override
	public void AsynkUI() {

	}

	@Override
	public void onClick(View v) {
		try {
			HomeActivity.setAlphaView(v);

			// recomeça a contagem a cada clique
			pontos1 = 0;
			pontos2 = 0;
			pontos3 = 0;
			pontos4 = 0;
			pontos5 = 0;
			pontos6 = 0;
			
			// Each spinner is checked the same way: position 0 to 5 adds one to the counter with
			// the same index. For example q1 at position 3 ("Diretor Financeiro") adds to pontos4.
			// Any other position, such as AdapterView.INVALID_POSITION (-1) when nothing is
			// selected, adds nothing. Each spinner therefore contributes at most one point.
			if (spn_av2_q1.getSelectedItemPosition() == 0) {
				pontos1++;
			} else if (spn_av2_q1.getSelectedItemPosition() == 1) {
				pontos2++;
			} else if (spn_av2_q1.getSelectedItemPosition() == 2) {
				pontos3++;
			} else if (spn_av2_q1.getSelectedItemPosition() == 3) {
				pontos4++;
			} else if (spn_av2_q1.getSelectedItemPosition() == 4) {
				pontos5++;
			} else if (spn_av2_q1.getSelectedItemPosition() == 5) {
				pontos6++;
			}
			if (spn_av2_q2.getSelectedItemPosition() == 0) {
				pontos1++;
			} else if (spn_av2_q2.getSelectedItemPosition() == 1) {
				pontos2++;
			} else if (spn_av2_q2.getSelectedItemPosition() == 2) {
				pontos3++;
			} else if (spn_av2_q2.getSelectedItemPosition() == 3) {
				pontos4++;
			} else if (spn_av2_q2.getSelectedItemPosition() == 4) {
				pontos5++;
			} else if (spn_av2_q2.getSelectedItemPosition() == 5) {
				pontos6++;
			}
			if (spn_av2_q3.getSelectedItemPosition() == 0) {
				pontos1++;
			} else if (spn_av2_q3.getSelectedItemPosition() == 1) {
				pontos2++;
			} else if (spn_av2_q3.getSelectedItemPosition() == 2) {
				pontos3++;
			} else if (spn_av2_q3.getSelectedItemPosition() == 3) {
				pontos4++;
			} else if (spn_av2_q3.getSelectedItemPosition() == 4) {
				pontos5++;
			} else if (spn_av2_q3.getSelectedItemPosition() == 5) {
				pontos6++;
			}
			if (spn_av2_q4.getSelectedItemPosition() == 0) {
				pontos1++;
			} else if (spn_av2_q4.getSelectedItemPosition() == 1) {
				pontos2++;
			} else if (spn_av2_q4.getSelectedItemPosition() == 2) {
				pontos3++;
			} else if (spn_av2_q4.getSelectedItemPosition() == 3) {
				pontos4++;
			} else if (spn_av2_q4.getSelectedItemPosition() == 4) {
				pontos5++;
			} else if (spn_av2_q4.getSelectedItemPosition() == 5) {
				pontos6++;
			}
			if (spn_av2_q5.getSelectedItemPosition() == 0) {
				pontos1++;
			} else if (spn_av2_q5.getSelectedItemPosition() == 1) {
				pontos2++;
			} else if (spn_av2_q5.getSelectedItemPosition() == 2) {
				pontos3++;
			} else if (spn_av2_q5.getSelectedItemPosition() == 3) {
				pontos4++;
			} else if (spn_av2_q5.getSelectedItemPosition() == 4) {
				pontos5++;
			} else if (spn_av2_q5.getSelectedItemPosition() == 5) {
				pontos6++;
			}
			if (spn_av2_q6.getSelectedItemPosition() == 0) {
				pontos1++;
			} else if (spn_av2_q6.getSelectedItemPosition() == 1) {
				pontos2++;
			} else if (spn_av2_q6.getSelectedItemPosition() == 2) {
				pontos3++;
			} else if (spn_av2_q6.getSelectedItemPosition() == 3) {
				pontos4++;
			} else if (spn_av2_q6.getSelectedItemPosition() == 4) {
				pontos5++;
			} else if (spn_av2_q6.getSelectedItemPosition() == 5) {
				pontos6++;
			}
			// q7 reads blocoG positions, and blocks G to L follow the same index-to-category rule
			// as the earlier ones.
			if (spn_av2_q7.getSelectedItemPosition() == 0) {
				pontos1++;
			} else if (spn_av2_q7.getSelectedItemPosition() == 1) {
				pontos2++;
			} else if (spn_av2_q7.getSelectedItemPosition() == 2) {
				pontos3++;
			} else if (spn_av2_q7.getSelectedItemPosition() == 3) {
				pontos4++;
			} else if (spn_av2_q7.getSelectedItemPosition() == 4) {
				pontos5++;
			} else if (spn_av2_q7.getSelectedItemPosition() == 5) {
				pontos6++;
			}
			if (spn_av2_q8.getSelectedItemPosition() == 0) {
				pontos1++;
			} else if (spn_av2_q8.getSelectedItemPosition() == 1) {
				pontos2++;
			} else if (spn_av2_q8.getSelectedItemPosition() == 2) {
				pontos3++;
			} else if (spn_av2_q8.getSelectedItemPosition() == 3) {
				pontos4++;
			} else if (spn_av2_q8.getSelectedItemPosition() == 4) {
				pontos5++;
			} else if (spn_av2_q8.getSelectedItemPosition() == 5) {
				pontos6++;
			}
			if (spn_av2_q9.getSelectedItemPosition() == 0) {
				pontos1++;
			} else if (spn_av2_q9.getSelectedItemPosition() == 1) {
				pontos2++;
			} else if (spn_av2_q9.getSelectedItemPosition() == 2) {
				pontos3++;
			} else if (spn_av2_q9.getSelectedItemPosition() == 3) {
				pontos4++;
			} else if (spn_av2_q9.getSelectedItemPosition() == 4) {
				pontos5++;
			} else if (spn_av2_q9.getSelectedItemPosition() == 5) {
				pontos6++;
			}
			if (spn_av2_q10.getSelectedItemPosition() == 0) {
				pontos1++;
			} else if (spn_av2_q10.getSelectedItemPosition() == 1) {
				pontos2++;
			} else if (spn_av2_q10.getSelectedItemPosition() == 2) {
				pontos3++;
			} else if (spn_av2_q10.getSelectedItemPosition() == 3) {
				pontos4++;
			} else if (spn_av2_q10.getSelectedItemPosition() == 4) {
				pontos5++;
			} else if (spn_av2_q10.getSelectedItemPosition() == 5) {
				pontos6++;
			}
			if (spn_av2_q11.getSelectedItemPosition() == 0) {
				pontos1++;
			} else if (spn_av2_q11.getSelectedItemPosition() == 1) {
				pontos2++;
			} else if (spn_av2_q11.getSelectedItemPosition() == 2) {
				pontos3++;
			} else if (spn_av2_q11.getSelectedItemPosition() == 3) {
				pontos4++;
			} else if (spn_av2_q11.getSelectedItemPosition() == 4) {
				pontos5++;
			} else if (spn_av2_q11.getSelectedItemPosition() == 5) {
				pontos6++;
			}
			// Last of the twelve checks. After it, pontos1 to pontos6 together count every spinner
			// that had a valid position.
			if (spn_av2_q12.getSelectedItemPosition() == 0) {
				pontos1++;
			} else if (spn_av2_q12.getSelectedItemPosition() == 1) {
				pontos2++;
			} else if (spn_av2_q12.getSelectedItemPosition() == 2) {
				pontos3++;
			} else if (spn_av2_q12.getSelectedItemPosition() == 3) {
				pontos4++;
			} else if (spn_av2_q12.getSelectedItemPosition() == 4) {
				pontos5++;
			} else if (spn_av2_q12.getSelectedItemPosition() == 5) {
				pontos6++;
			}

			// Combines both pages per category. For example a carried n1 of 5 plus four spinners
			// left at position 0 gives result_av2_n1 = 9. The carried totals are not modified, so
			// clicking again after returning via back recomputes from the same base rather than
			// adding twice.
			result_av2_n1 = pontos1 + result_av1_n1;
			result_av2_n2 = pontos2 + result_av1_n2;
			result_av2_n3 = pontos3 + result_av1_n3;
			result_av2_n4 = pontos4 + result_av1_n4;
			result_av2_n5 = pontos5 + result_av1_n5;
			result_av2_n6 = pontos6 + result_av1_n6;

			// The next page receives the sums through its constructor, in n1 to n6 order. This
			// mirrors how this page received the previous page's totals.
			GappAvaliacao3Fragment frag = new GappAvaliacao3Fragment(
					result_av2_n1, result_av2_n2, result_av2_n3, result_av2_n4,
					result_av2_n5, result_av2_n6);
			FragmentManager fm = getFragmentManager();
			FragmentTransaction trans = fm.beginTransaction();
			// The next page replaces this one inside content_frame. The back-stack entry lets the
			// user return here with the spinner selections as the restored view shows them.
			trans.replace(R.id.content_frame, frag);
			trans.addToBackStack(null); // para retornar
			trans.commit();
		} catch (Exception e) {
            Log.e(TAG, "onClick: " + e.toString());
        } 
	}

	/**
	 * Selection changes do nothing here. Scoring reads the spinner positions only when the
	 * continue button is clicked.
	 */
	@Override
	public void onItemSelected(AdapterView<?> adpt, View v, int position, long id) {
		// nada
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// nada
	}

	/**
	 * Resets all twelve spinners to position 0. This is the starting answer for each question, and
	 * it scores for category 1 unless the user changes it.
	 */
	private void setDefaultSpinners() {
		spn_av2_q1.setSelection(0);
		spn_av2_q2.setSelection(0);
		spn_av2_q3.setSelection(0);
		spn_av2_q4.setSelection(0);
		spn_av2_q5.setSelection(0);
		spn_av2_q6.setSelection(0);
		spn_av2_q7.setSelection(0);
		spn_av2_q8.setSelection(0);
		spn_av2_q9.setSelection(0);
		spn_av2_q10.setSelection(0);
		spn_av2_q11.setSelection(0);
		spn_av2_q12.setSelection(0);
	}

}
