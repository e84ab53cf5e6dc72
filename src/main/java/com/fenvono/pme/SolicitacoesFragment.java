/*
 * Lists the logged-in user's requests from local storage. onCreateView checks the stored
 * idUsuario. When it is empty, the fragment only offers a dialog leading to AcessarFragment;
 * otherwise it prepares an empty list and the ListView and hands itself to AsynkInterface.
 * AsynkThread turns each JSON row from SolicitacaoPersistencia into a SolicitacaoModel, and
 * AsynkUI binds listsol to a SolicitacaoAdapter, reading only what AsynkThread left in the fields.
 */
package com.fenvono.pme;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenvono.biblioteca.lib.asynk.AsynkInterface;
import com.fenvono.pme.adapter.SolicitacaoAdapter;
import com.fenvono.pme.model.SolicitacaoModel;
import com.fenvono.pme.persistencia.SolicitacaoPersistencia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SolicitacoesFragment extends FenvonoFragment implements AsynkInterface {

	private static final String NOME_PREFS = "PREFS";

	private final String TAG = "PME";
	private final String host = "http://www.servidor.example";

	Context ctx;

	private SharedPreferences prefs;
	
	private ListView listviewsol;
	private List<SolicitacaoModel> listsol;
	private SolicitacaoAdapter soladapter;
	
	String idusuario;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_solicitacoes, container, false);
		ctx = getActivity().getApplicationContext();

		prefs = ctx.getSharedPreferences(NOME_PREFS,Context.MODE_PRIVATE);

		// Yields the stored id, or "" when the key is missing; an empty id means no one is logged
		// in.
		idusuario = prefs.getString("idUsuario", "").isEmpty() ? "" : prefs.getString("idUsuario", "");
		String nome = prefs.getString("nomeUsuario", "").isEmpty() ? "" : prefs.getString("nomeUsuario", "");
		
		// In this branch listviewsol stays null and no load is started, so the screen stays empty
		// behind the dialog.
		if(idusuario.equals("")){
			new AlertDialog.Builder(getActivity())
	        .setTitle("Dados de Acesso")
	        .setMessage("Necessário estar logado para poder visualizar suas solicitações!")
	        .setIcon(android.R.drawable.ic_dialog_alert)
	        .setOnCancelListener(null)
	        .setPositiveButton("Acessar agora", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton){
	            	AcessarFragment vagas = new AcessarFragment();					
	                FragmentManager fm = getFragmentManager();
	                FragmentTransaction trans = fm.beginTransaction();
	                trans.replace(R.id.content_frame, vagas);
	                trans.addToBackStack(null);
	                trans.commit();
	            }
	       }).show();
		}else{
			// Starting with an empty list means AsynkUI still binds an empty adapter when the
			// query returns nothing or fails.
			listsol = new ArrayList<SolicitacaoModel>();
			listviewsol = (ListView) rootView.findViewById(R.id.Solicitacoes);
			AsynkInterface(this);
		}

		return rootView;
	}
	
	@Override
	public void AsynkThread() throws Exception {
		try{			
			
			SolicitacaoPersistencia solPrst = new SolicitacaoPersistencia(ctx);
			
			JSONArray sol = new JSONArray();
			
			// A non-numeric id throws here; the catch below only logs it, leaving the empty list
			// from onCreateView.
			int idusrint = Integer.parseInt(idusuario);
			
			sol = solPrst.buscarSolicitacao(idusrint);
			
			if(sol.length()>0){
				listsol = new ArrayList<SolicitacaoModel>();
				for(int i=0;i<sol.length();i++){
					SolicitacaoModel sm = new SolicitacaoModel();
					
					int idx;
			    	// A null, missing or empty id becomes 0. A non-numeric one throws and ends the
			    	// loop, but rows already added stay; for example, a bad third row leaves two
			    	// shown.
			    	if(sol.getJSONObject(i).isNull("id") || sol.getJSONObject(i).getString("id").isEmpty()){
			    		idx = 0;
			    	}else{
			    		idx = Integer.parseInt(sol.getJSONObject(i).getString("id"));
			    	}
			    	
			    	String nomevagax;
			    	if(sol.getJSONObject(i).isNull("nomevaga")){
			    		nomevagax = "";
			    	}else{
			    		nomevagax = sol.getJSONObject(i).getString("nomevaga");
			    	}
			    	
			    	String statusx;
			    	// A null or empty status is shown as Não Avaliado.
			    	if(sol.getJSONObject(i).isNull("status") || sol.getJSONObject(i).getString("status").equals("")){
			    		statusx = "Não Avaliado";
			    	}else{
			    		statusx = sol.getJSONObject(i).getString("status");
			    	}
			    	
			    	String s = sol.getJSONObject(i).isNull("dataInsert") ? "" : sol.getJSONObject(i).getString("dataInsert");
			    	
					sm.setId(idx);
					sm.setNomevaga(nomevagax);
					sm.setStatus(statusx);
					sm.setDataInsert(s);

			    	listsol.add(sm);
				}
			}

		}catch(Exception e){
			// AsynkThread returns normally after any error, so listsol keeps whatever it held at
			// that point.
			Log.e("voidweberro", "Erro no VagasFragment lista de vagas: "+e.toString());
		}
		
	}
	
	
	@Override
	public void AsynkUI() {
		
		if(listsol!=null){
			
			soladapter = new SolicitacaoAdapter(ctx, listsol);
			listviewsol.setAdapter(soladapter);
		}
	}
	
	
}
