/*
 * Fragment that lists vagas read from local storage through VagasPersistencia and opens either
 * UltimasVagasFragment or VagaDetalheFragment. onCreateView binds the list and the button, then
 * starts an Asynk with itself as callback. AsynkThread turns each stored JSON record into a
 * VagaModel in listvagas, and AsynkUI wraps that list in a VagasAdapter. Item clicks index
 * listvagas by the clicked position, so the list order and the displayed order are the same list.
 */
package com.fenvono.pme;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.fenvono.biblioteca.lib.asynk.AsynkInterface;
import com.fenvono.pme.adapter.VagasAdapter;
import com.fenvono.pme.model.VagaModel;
import com.fenvono.pme.persistencia.VagasPersistencia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class VagasHomeFragment extends FenvonoFragment implements OnClickListener, AdapterView.OnItemClickListener, AsynkInterface
{	
	private Context ctx;
	
	private SharedPreferences prefs;
	private static final String NOME_PREFS = "PREFS";
	
	private String pacote;
	
	Button btnultimasvagas;
	
	private ListView listviewvagas;
	/**
	 * Filled by AsynkThread and read by AsynkUI and onItemClick; a ListView position is used
	 * directly as an index into this list.
	 */
	private List<VagaModel> listvagas;
	
	private VagasAdapter vagasadapter;
	
	public VagasHomeFragment() 
	{}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.fragment_vagas, container,false);		
		ctx =  getActivity().getApplicationContext();
		
		prefs = ctx.getSharedPreferences(NOME_PREFS, Context.MODE_PRIVATE);	
		Editor editor = prefs.edit();
		// Stores the same "frag" value that VagasFragment writes, under the same key.
		editor.putString("frag", "VagasFragment");
		editor.commit();
	
		listvagas = new ArrayList<VagaModel>();
		
		listviewvagas = (ListView)rootView.findViewById(R.id.Vagas);
		listviewvagas.setOnItemClickListener(this);
	
		pacote = ctx.getPackageName(); 
		
		btnultimasvagas = (Button)rootView.findViewById(R.id.ultimasvagas);
		btnultimasvagas.setOnClickListener(this);
		
		AsynkInterface(this);
		
		return rootView;
	}
	
	@Override
	public void AsynkThread() throws Exception 
	{
		try
		{
			VagasPersistencia vp = new VagasPersistencia(ctx);
			JSONArray vagas = new JSONArray();
			vagas = vp.buscarVagas();
			if(vagas.length() > 0)
			{				
				for (int i = 0; i < vagas.length(); i++) 
				{
					VagaModel vm =  new VagaModel();
					vm.setId_vaga(vagas.getJSONObject(i).getInt("idws"));
					// Resolves a drawable by the name in the record's imagem field; getIdentifier
					// returns 0 when no drawable of that name exists.
					int resourceId = getResources().getIdentifier(pacote+":drawable/"+vagas.getJSONObject(i).getString("imagem"), null, null);
					vm.setImagem(resourceId);
					String nomevaga = vagas.getJSONObject(i).getString("nome");
					// Capitalises only the first letter, so "ANALISTA" becomes "Analista"; an
					// empty name makes substring(0,1) throw, which the catch below logs, keeping
					// the records already added.
					vm.setNome(nomevaga.substring(0,1).toUpperCase()+
							  nomevaga.substring(1).toLowerCase());
				
					listvagas.add(vm);
				}
			}
		}
		catch(Exception e)
		{
			Log.e("voidweberro","Erro no VagasFragment lista de vagas: " + e.toString());
		}	
	}

	@Override
	public void AsynkUI() 
	{
		vagasadapter = new VagasAdapter(ctx, listvagas);
		listviewvagas.setAdapter(vagasadapter);
	}

	@Override
	public void onClick(View v) 
	{
		if(v == btnultimasvagas)
		{
			UltimasVagasFragment vagas = new UltimasVagasFragment("");
			FragmentManager fm = getFragmentManager();
			FragmentTransaction trans = fm.beginTransaction();
			trans.replace(R.id.content_frame, vagas);
			trans.addToBackStack(null);
			trans.commit();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int posicao,long id) 
	{
		// The selected vaga's idws value reaches VagaDetalheFragment as the "idvaga" argument, and
		// the transaction goes on the back stack so Back returns to this list.
		int idvaga = listvagas.get(posicao).getId_vaga();
		
		VagaDetalheFragment vagadetalhe = new VagaDetalheFragment();
		Bundle args = new Bundle();
        args.putInt("idvaga", idvaga);
        vagadetalhe.setArguments(args);
        
        FragmentManager fm = getFragmentManager();
		FragmentTransaction trans = fm.beginTransaction();
		trans.replace(R.id.content_frame, vagadetalhe);
		trans.addToBackStack(null);
		trans.commit();
	}
}
