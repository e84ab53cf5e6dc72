/*
 * Loads the list of forwarded candidate pairs from the web service and shows it in a ListView.
 * onCreateView prepares an empty list and calls AsynkInterface(this). AsynkThread checks
 * connectivity, fetches the array and either fills listvagas or sets msg. AsynkUI then binds the
 * list to an EncaminhadosAdapter or toasts msg. Both methods share listvagas and msg, so AsynkUI
 * expects AsynkThread to have run first.
 */
package com.fenvono.pme;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvono.biblioteca.lib.asynk.AsynkInterface;
import com.fenvono.biblioteca.lib.repository.Methods;
import com.fenvono.pme.adapter.EncaminhadosAdapter;
import com.fenvono.pme.model.EncaminhadosModel;
import com.fenvono.pme.service.PmeWS;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class EncaminhadosFragment extends FenvonoFragment implements View.OnClickListener, AsynkInterface {

	private static final String NOME_PREFS = "PREFS";
	
	Context ctx;
	private SharedPreferences prefs;
	String msg = "";
	private final String TAG = "PME";
	
	private final String host = "http://www.servidor.example";
	
	private EncaminhadosAdapter vagasadapter;
	private List<EncaminhadosModel> listvagas;
	private ListView listviewvagas;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// abre preferencias
		ctx = this.getActivity().getApplicationContext();
		prefs = ctx.getSharedPreferences(NOME_PREFS, Context.MODE_PRIVATE);
		
		if(!prefs.getString("idUsuario", "").isEmpty()){ 
			String iduser = prefs.getString("idUsuario", "");
		}		
		if(!prefs.getString("nomeUsuario", "").isEmpty()){
			String nomeuser = prefs.getString("nomeUsuario", "");
		}		

		View rootView = inflater.inflate(R.layout.fragment_encaminhados, container, false);

		// A fresh list for each view, so recreating the view does not append to entries from an
		// earlier load.
		listvagas = new ArrayList<EncaminhadosModel>();
		listviewvagas = (ListView) rootView.findViewById(R.id.Encaminhados);
		
		AsynkInterface(this);
		
		return rootView;
	}

	@Override
	public void onClick(View v) {
	}

	public void AsynkThread() throws Exception {
		try {
			// Connectivity is checked before the host is pinged; either failure sets msg and
			// leaves the list empty.
			if (Methods.isNetworkAvailable(ctx)) {
				if (Methods.ping(this.host, ctx)) {

					PmeWS request = new PmeWS(this.host);
					JSONArray vagasatuais = new JSONArray();
					// Aki buscar vagas atuais e add a lista
					vagasatuais = request.getEncaminhadoWS();
					
					if (vagasatuais.length()>0){					
						for (int i =0; i<vagasatuais.length(); i++){
							EncaminhadosModel vm = new EncaminhadosModel();
							vm.setImagem(vagasatuais.getJSONObject(i).getString("urlfoto1"));
							vm.setImagem2(vagasatuais.getJSONObject(i).getString("urlfoto2"));
							
							String nome = vagasatuais.getJSONObject(i).getString("nome1");
							// Upper-cases the first letter and lower-cases the rest, e.g. "MARIA
							// SOUZA" becomes "Maria souza"; an empty name throws at substring.
							nome = nome.substring(0,1).toUpperCase() + nome.substring(1).toLowerCase();
							String nome1 = vagasatuais.getJSONObject(i).getString("nome2");
							nome1 = nome1.substring(0,1).toUpperCase() + nome1.substring(1).toLowerCase();
							vm.setNome(nome);			
							vm.setNome2(nome1);			

							listvagas.add(vm);
						}
					}
				}else{
					msg = "Não foi possivel buscar os Encaminhados, por favor tente novamente mais tarde.";
				}
				
			} else {
				msg = "Sem conexão com a internet, conecte-se e tente novamente.";
			}
		} catch (Exception e) {
			Log.e("voidweberro", "Erro no VagasFragment lista de vagas: "
					+ e.toString());
		}
	}
	
	public void AsynkUI(){
		// Aki verificar resultado da asynk e exibir mensagens ou listar no adapter

		if(msg =="" && msg.equals("")){
			vagasadapter = new EncaminhadosAdapter(ctx,listvagas);
			listviewvagas.setAdapter(vagasadapter);	
		}else{
			Toast.makeText(ctx, msg , Toast.LENGTH_LONG).show(); 
		}
	}
	
}
