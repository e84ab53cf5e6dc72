/*
 * Shows the final result screen, which takes a profile pair and seven texts built by an earlier
 * page and places them in nine TextViews. The constructor also stores these values in the
 * arguments bundle, and onCreateView reads them back from there before filling the views. Only the
 * areas and cursos texts are rendered as HTML; the rest are shown as plain text. The click and
 * selection handlers are empty, so the screen only displays results.
 */
package com.fenvono.pme.gapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenvono.biblioteca.lib.asynk.AsynkInterface;
import com.fenvono.pme.R;
import com.fenvono.pme.FenvonoFragment;

@SuppressLint("ValidFragment")
public class GappFimFragment extends FenvonoFragment implements View.OnClickListener, AsynkInterface, AdapterView.OnItemSelectedListener {
	
	//Fragment TAGS
	private final static String TAG ="PME-GappAvaliacao5Fragment";
	
	//Internet
	private final String host = "http://www.cursos.example";
	private String action ="";
	
	private String msg = "";
	
	private static final String NOME_PREFS = "PREFS";
	
	//VIEW TOOLS
	private Context ctx;
	private SharedPreferences prefs;
	
	//TEXTVIEWS**************************
	
	private TextView txv_perfilA;
	private TextView txv_perfilB;
	private TextView txv_gosto;
	private TextView txv_valores;
	private TextView txv_comoseve;
	private TextView txv_comoevisto;
	private TextView txv_evita;
	
	private TextView txv_areas;
	private TextView txv_cursos;
	
	//VARIAVEIS
	private String gosto;
	private String valores;
	private String comoseve;
	private String comoevisto;
	private String evita;
	
	private String areas;
	private String cursos;
	
	/**
	 * Only entries 0 and 1 are shown, so the array needs at least two entries.
	 */
	private String[] arr_perfil;
	
	/**
	 * Stores the results both in fields and in the arguments, so the screen can be rebuilt from
	 * the arguments alone.
	 */
	public GappFimFragment(String[] arr_perfil, String gosto, String valores, 
			String comoseve, String comoevisto, String evita, String areas, String cursos){
		super();
		
		this.arr_perfil = arr_perfil;
		this.gosto = gosto;
		this.valores = valores;
		this.comoseve = comoseve;
		this.comoevisto = comoevisto;
		this.evita = evita;
		
		this.areas = areas;
		this.cursos = cursos;
		// Kept in the arguments too, so a recreated screen still shows them.
		Bundle textos = new Bundle();
		textos.putStringArray("perfil", arr_perfil);
		// The order here sets the indices read back in onCreateView, from gosto at 0 to cursos at
		// 6.
		textos.putStringArray("textos", new String[] { gosto, valores, comoseve, comoevisto, evita, areas, cursos });
		setArguments(textos);
	}

	/**
	 * Used when the framework creates the fragment again; the texts then come only from the saved
	 * arguments.
	 */
	public GappFimFragment() {
	}
	
	//sobrescreve o método da superclasse
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		//nota
		//inflater is used to inflate views in an activity
		//container is root container of the activity
		//savedInstanceState - If non-null, this fragment is being 
		//re-constructed from a previous saved state as given here.
		
		View view = inflater.inflate(R.layout.fragment_gapp_fim, container, false);
		// This needs the arguments set by the full constructor, because the seven texts are read
		// by position from this array.
		String[] textos = getArguments().getStringArray("textos");
		arr_perfil = getArguments().getStringArray("perfil");
		gosto = textos[0];
		valores = textos[1];
		comoseve = textos[2];
		comoevisto = textos[3];
		evita = textos[4];
		areas = textos[5];
		cursos = textos[6];
		
		try {
			
			txv_perfilA = (TextView) view.findViewById(R.id.txv_gapp_fim_perfil1);
			txv_perfilB = (TextView) view.findViewById(R.id.txv_gapp_fim_perfil2);
			txv_gosto = (TextView) view.findViewById(R.id.txv_gapp_fim_gosto);
			txv_valores = (TextView) view.findViewById(R.id.txv_gapp_fim_valores);
			txv_comoseve = (TextView) view.findViewById(R.id.txv_gapp_fim_comoseve);
			txv_comoevisto = (TextView) view.findViewById(R.id.txv_gapp_fim_comoevisto);
			txv_evita  = (TextView) view.findViewById(R.id.txv_gapp_fim_evita);
			
			txv_areas  = (TextView) view.findViewById(R.id.txv_gapp_fim_areas);
			txv_cursos  = (TextView) view.findViewById(R.id.txv_gapp_fim_recomendadas);
			
			// If arr_perfil has fewer than two entries, the exception is caught and logged, and
			// the views after this point stay empty.
			txv_perfilA.setText(this.arr_perfil[0]);
			txv_perfilB.setText(this.arr_perfil[1]);
			txv_gosto.setText(this.gosto);
			txv_valores.setText(this.valores);
			txv_comoseve.setText(this.comoseve);
			txv_comoevisto.setText(this.comoevisto);
			txv_evita.setText(this.evita);
			
			// Html.fromHtml makes markup inside areas and cursos show as formatting rather than as
			// raw tags.
			txv_areas.setText(Html.fromHtml(this.areas));
			txv_cursos.setText(Html.fromHtml(this.cursos));
			
			
			ctx = this.getActivity().getApplicationContext();
			prefs = ctx.getSharedPreferences(NOME_PREFS, Context.MODE_PRIVATE);
			

		} catch (Exception e){
			Log.e(TAG, "onCreateView: "+e.toString());
		}
		
		return view;
		
	}
	
	@Override
	public void AsynkThread() throws Exception {
	
		
	}

	@Override
	public void AsynkUI() {
		
	
	}
	
	/**
	 * Empty; this screen has no buttons that do anything.
	 */
	@Override
	public void onClick(View v) {
		
			
		}
	
	@Override
	public void onItemSelected(AdapterView<?> arg0, View view, int arg2, long arg3) {
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
		
	}

}
