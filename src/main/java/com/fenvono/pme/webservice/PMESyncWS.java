/*
 * Keeps a static host and posts form-encoded parameters to it, parsing each reply as a JSONArray.
 * syncVagas builds a PMERequest, opens a transaction on a RepositorioScript, and closes the
 * repository in a finally block. request normalizes the shared host and performs the whole
 * exchange while holding the class lock. It returns null both when no host is set and on any
 * failure.
 */
package com.fenvono.pme.webservice;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.fenvono.pme.database.RepositorioExec;
import com.fenvono.pme.database.RepositorioScript;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

public class PMESyncWS {
	/**
	 * Static, so the one-argument constructor changes it for every instance; the no-argument
	 * constructor leaves the current value.
	 */
	public static String host = "";
	
	public PMESyncWS(String host){
		this.host = host;
	}
	
	public PMESyncWS() {}

	/**
	 * Returns true once the finally block has run; the value does not reflect what happened in
	 * between.
	 */
	public static boolean syncVagas(Context ctx, HashMap<String, Object> params){
		String TAG = "PMESyncWS";
		Log.i(TAG,"Sincronizando Vagas");
		PMERequest request = getVagas(params);
		JSONArray vagas = null;
		
		ContentValues values = new ContentValues();
		
		RepositorioExec db = new RepositorioScript(ctx);
		db.iniciarTransacaoBanco();
		
		try {
			while(vagas.length() > 0){
				
			}
		} finally {
			// In finally, so the repository is closed even when the try body throws.
			db.fechar();
		}
		return true;
	}
	
	public static PMERequest getVagas(HashMap<String, Object> params){
		// The path has no "webservicepme/" prefix, unlike the paths PmeWS uses.
		return new PMERequest("vagas.php", params);
	}
	
	/***********
	 * Request *
	 ***********/
	
	/**
	 * Envia requisição para o servidor, e retorna resultado.
	 *
	 * @param url Url da requisição.
	 * @param parametros Parâmetros da requisição.
	 * @return Json retornado pela requisição.
	 */
	public JSONArray request(String url, Map<String, Object> parametros) {
		// Returns null, not an empty array, so callers must check for null. This differs from
		// PmeWS.
		if(host == null) {
			Log.e(PMESyncWS.class.getName() + ".request", "Host nao especificado!");
			return null;
		}
		String resposta = "";
		try {
			synchronized (PMESyncWS.class) {
				/* Ajustes para as ocasiőes de mal preenchimento do host. */
				if(host.endsWith("/")){
					host = host.substring(0,(host.length()-1));
				}
				if(!host.startsWith("http")) {
					host = "http://" + host;
				}
				
				URL u = new URL(host + "/" + url);
				HttpURLConnection http = (HttpURLConnection) u.openConnection();
				http.setRequestMethod("POST");
				http.setDoOutput(true);
				http.setDoInput(true);
				String par = "";
				if(parametros != null){
					Iterator it = parametros.keySet().iterator();
					while(it.hasNext()) {
						String key = it.next().toString();
						par += "&" + key + "=" + URLEncoder.encode(parametros.get(key).toString(), "UTF-8");
					}
				}
				OutputStreamWriter wr = new OutputStreamWriter(http.getOutputStream());
				wr.write(par);
				wr.flush();
				wr.close();
				// Uses the platform default charset, and no byte-order mark is stripped before
				// parsing.
				BufferedReader rd = new BufferedReader(new InputStreamReader(http.getInputStream()));
				String line;
				while ((line = rd.readLine()) != null) {
					resposta += line;
				}
				rd.close();
				return new JSONArray(resposta);
			}
		} catch (Exception ex) {
			// The partial reply is logged to help diagnose parse failures; the method then returns
			// null.
			Log.e(PMESyncWS.class.getName() + ".request", ex.toString());
			Log.e(PMESyncWS.class.getName() + ".response", resposta);
			Log.e("RequestWS", "Problema na requisição do host: " + ex.toString());
			return null;
		}
	}
}
