/*
 * Shows, per person, how many forwardings the web service reports. AsynkThread calls
 * getEncaminhadoNovoWS, copies each entry's "nome" and "encaminhamentos" into a new JSONArray of
 * {nome, qtd} objects and records the outcome in flag. AsynkUI then binds that array to an
 * EncaminhadosNovoAdapter.
 */
package com.fenvono.pme;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenvono.biblioteca.lib.asynk.AsynkInterface;
import com.fenvono.biblioteca.lib.repository.Methods;
import com.fenvono.pme.adapter.EncaminhadosNovoAdapter;
import com.fenvono.pme.service.PmeWS;

import org.json.JSONArray;
import org.json.JSONObject;

public class EncaminhadosNovoFragment extends FenvonoFragment implements View.OnClickListener, AsynkInterface {

	// Tag usada para debugar
	private static final String TAG = "PME-ErroCadastroPessoalFragment";
	
	private String action = "";
	// Resultado da busca: 1 = com dados, 2 = vazio, 3 = sem conexao
	private int flag = 0;
	
	private final String host = "http://www.servidor.example";
	private JSONArray arr;
	private String msg = "";
	private Context ctx;
	
	public ListView list_enc;
	
	private EncaminhadosNovoAdapter adapter;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_encaminhados_novo, container, false);

		ctx = this.getActivity().getApplicationContext();
		

		list_enc = (ListView) view.findViewById(R.id.list_enc);

		AsynkInterface(this);

		return view;
	}

	
	@Override
	public void onClick(View v) {
	}

	/**
	 * There is no try/catch here: a JSON error or a failing request leaves through the throws
	 * clause before flag is set.
	 */
	public void AsynkThread() throws Exception {
		if (Methods.isNetworkAvailable(ctx)) {
			if (Methods.ping(this.host, ctx)) {
			
				PmeWS request = new PmeWS(this.host);
				
				JSONArray vagasat = new JSONArray();
				// Aki buscar vagas atuais e add a lista
				vagasat = request.getEncaminhadoNovoWS();
				
				// Rebuilt on every run, so a second load does not append to the first.
				arr = new JSONArray();
				if (vagasat.length()>0){
					for (int i =0; i<vagasat.length(); i++){
						
						JSONObject obj = new JSONObject();
						
						obj.put("nome", vagasat.getJSONObject(i).getString("nome"));
						obj.put("qtd", vagasat.getJSONObject(i).getInt("encaminhamentos"));
						
						arr.put(obj);
					}
					flag = 1;
				}else{
					flag = 2;
				}
				
			} else {
				flag = 3;
			}
		} else {
			flag = 3;
		}
		
	}
	
	public void AsynkUI(){
		// Only flag 1 binds the list; for 2 and 3 the ListView keeps no adapter and no message is
		// shown.
		if(flag == 1){
			adapter = new EncaminhadosNovoAdapter(ctx, arr);
			list_enc.setAdapter(adapter);	
		}
	}
	
}
