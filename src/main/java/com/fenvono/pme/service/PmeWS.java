/*
 * Wraps a set of POST endpoints under one shared host and returns each reply as a JSONArray. Every
 * public method calls the static request with a fixed path and a parameter map. request posts the
 * parameters as a form body and strips a UTF-8 byte-order mark before parsing the reply. The host
 * is a static field set by the constructor, so an instance must be built before any call.
 * requestGoogle does the same exchange against the geocoding base URL. Any failure ends as an
 * empty JSONArray, never null.
 */
package com.fenvono.pme.service;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

public class PmeWS {
	public static final String TAG = "PmeWS";
	
	/**
	 * Shared by every instance and by the static request. Each constructor call overwrites it, and
	 * request may rewrite it. With the initial "", the URL has no protocol, so the exchange fails
	 * and returns an empty array.
	 */
	public static String host="";
	public static String hostgoogle="http://maps.google.com/maps/api/geocode/";

	public static Context ctx = null;
	public static boolean print_responses = false;

	protected static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Writes the static field through this, so the most recently built instance decides the host
	 * used by all instances.
	 */
	public PmeWS(String host) {
		this.host = host;
	}

	
	/**
	 * The empty array made first is what callers get if anything throws. Because request also
	 * returns an empty array on failure, the result is never null.
	 */
	public JSONArray getPerfilProfissional(Map<String, Object> params){
		JSONArray perfil = new JSONArray();
		try {
			perfil = request("webservicepme/gapp.php", params);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return perfil;
	}
	
	public JSONArray getVagasWS(Map<String, Object> params){
		JSONArray vagas = new JSONArray();
		try {
			vagas = request("webservicepme/vagas.php", params);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return vagas;
	}
	
	/**
	 * Same endpoint as getVagasWS; any filtering comes only from the keys the caller puts in
	 * params.
	 */
	public JSONArray getVagasFiltroWS(Map<String, Object> params){
		JSONArray vagas = new JSONArray();
		try {
			vagas = request("webservicepme/vagas.php", params);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return vagas;
	}
	
	
	public JSONArray getEncaminhadoWS() {
		JSONArray encaminhados = new JSONArray();
		try {
			// An empty map produces an empty POST body.
			HashMap<String, Object> parames = new HashMap<String, Object>();
			encaminhados = request("webservicepme/encaminhados.php", parames);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return encaminhados;
	}
	
	public JSONArray getEncaminhadoNovoWS() {
		JSONArray encaminhados = new JSONArray();
		try {
			HashMap<String, Object> parames = new HashMap<String, Object>();
			encaminhados = request("webservicepme/encaminhadosnovo.php", parames);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return encaminhados;
	}
	
	public JSONArray getQtdVagasWS() {
		JSONArray quantidade = new JSONArray();
		try {
			HashMap<String, Object> parames = new HashMap<String, Object>();
			quantidade = request("webservicepme/quantidadevagas.php", parames);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return quantidade;
	}
	
	
	/**
	 * Coordinates go in the query string, not the body, using Double's text form. For example, lat
	 * -20.8 and lon -49.38 give "json?address=-20.8,-49.38&sensor=false".
	 */
	public JSONArray getLocationWS(double lat, double lon) {
		JSONArray localizacao = new JSONArray();
		try {
			HashMap<String, Object> parames = new HashMap<String, Object>();
			localizacao = requestGoogle("json?address="+lat+","+lon+"&sensor=false", parames);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return localizacao;
	}
	
	
	public JSONArray inserirSolicitacaoWS(Map<String, Object> params) {
		JSONArray solicitacao = new JSONArray();
		try {
			solicitacao = request("webservicepme/solicitar.php", params);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return solicitacao;
	}
	
	
	public JSONArray cadastroWS(Map<String, Object> params) {
		JSONArray usuario = new JSONArray();
		try {
			usuario = request("webservicepme/cadastro.php", params);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return usuario;
	}
	
	
	/**
	 * Posts to the same endpoint, with the same empty body, as getEncaminhadoWS.
	 */
	public JSONArray getEncaminhadosWS() {
		JSONArray encaminhados = new JSONArray();
		try {
			HashMap<String, Object> parames = new HashMap<String, Object>();
			encaminhados = request("webservicepme/encaminhados.php", parames);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return encaminhados;
	}
	
	
	public JSONArray getSolicitacaoWS(Map<String, Object> params) {
		JSONArray solicitacao = new JSONArray();
		try {
			solicitacao = request("webservicepme/alunosolicitacao.php", params);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return solicitacao;
	}
	
	
	public JSONArray getUsuarioWS(Map<String, Object> params) {
		JSONArray usuario = new JSONArray();
		try {
			usuario = request("webservicepme/usuario.php", params);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return usuario;
	}
	
	
	
	
	public JSONArray getValidaEmailWS(Map<String, Object> params) {
		JSONArray usuario = new JSONArray();
		try {
			usuario = request("webservicepme/verificaemail.php", params);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return usuario;
	}
	
	
	public JSONArray getCidadeWS(Map<String, Object> params){
		JSONArray cidades = new JSONArray();
		try {
			cidades = request("webservicepme/cidade.php", params);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return cidades;
	}
	
	
	public JSONArray getAreaWS(){
		JSONArray areas = new JSONArray();
		try {
			Map<String, Object> parametros = new HashMap<String,Object>();
			areas = request("webservicepme/areainteresse.php", parametros);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return areas;
	}
	
	
	public JSONArray getUnidadeWS(Map<String, Object> params){
		JSONArray unidades = new JSONArray();
		try {
			unidades = request("webservicepme/unidade.php", params);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return unidades;
	}
	
	
	
	
	public JSONArray buscarVaga(Map<String, Object> params) {
		JSONArray vagas = new JSONArray();
		try {
			vagas = request("webservicepme/vagadetalhe.php", params);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return vagas;
	}
	
	
	
	
	
	public static JSONArray request(String url, Map<String, Object> parametros) {
		String resposta = "";
		try {
			if(host.endsWith("/")){
				host = host.substring(0,(host.length()-1));
			}
			URL u = new URL(host + "/" + url);
			HttpURLConnection http = (HttpURLConnection) u.openConnection();

			// A connect or read taking over 30 s throws; the catch below turns it into an empty
			// array.
			http.setConnectTimeout(30000); 
			http.setReadTimeout(30000);

			http.setRequestMethod("POST");
			http.setDoOutput(true);
			http.setDoInput(true);
			String par = "";
			if(parametros != null){
				Iterator it = parametros.keySet().iterator();
				while(it.hasNext()) {
					String key = it.next().toString();
					// Every pair is prefixed with "&", so the body starts with "&". Only values
					// are UTF-8 URL-encoded, not keys. For example, {a=1, b="x y"} gives
					// "&a=1&b=x+y", in the map's iteration order. A null value throws here, so the
					// whole call returns an empty array.
					par += "&" + key + "=" + URLEncoder.encode(parametros.get(key).toString(), "UTF-8");
				}
			}

			OutputStreamWriter wr = new OutputStreamWriter(http.getOutputStream());
			wr.write(par);
			wr.flush();
			wr.close();
			// ISO-8859-1 maps each byte to one char. That is why a UTF-8 byte-order mark shows up
			// as the three chars stripped below.
			BufferedReader rd = new BufferedReader(new InputStreamReader(http.getInputStream(), "iso-8859-1"));
			String line;
			// readLine drops line terminators, so lines are joined with no separator.
			while ((line = rd.readLine()) != null) {
				resposta += line;
			}
			Log.i("resposta", resposta);
			resposta = resposta.trim().replace("\u00EF\u00BB\u00BF","");
			// The reply must be a top-level JSON array; an object or other text throws and falls
			// to the catch.
			JSONArray retorno = new JSONArray(resposta);
			rd.close();
			
			return retorno;
		} catch (Exception ex) {
			// Network, encoding and parse errors all end here. Callers cannot tell a failed call
			// from an empty result.
			Log.i("PmeWS", "err: " + ex.toString());
			return new JSONArray();
		}
	}

	

	public static JSONArray requestGoogle(String url, Map<String, Object> parametros) {
		String resposta = "";
		try {
			
			// hostgoogle already ends with "/" and no slash is trimmed or added, so url must not
			// start with one.
			URL u = new URL(hostgoogle + url);
			HttpURLConnection http = (HttpURLConnection) u.openConnection();

			http.setConnectTimeout(30000); 
			http.setReadTimeout(30000);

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
			BufferedReader rd = new BufferedReader(new InputStreamReader(http.getInputStream(), "iso-8859-1"));
			String line;
			while ((line = rd.readLine()) != null) {
				resposta += line;
			}
			Log.i("resposta", resposta);
			resposta = resposta.trim().replace("\u00EF\u00BB\u00BF","");
			JSONArray retorno = new JSONArray(resposta);
			rd.close();
			
			return retorno;
		} catch (Exception ex) {
			Log.i("PmeWS", "err: " + ex.toString());
			return new JSONArray();
		}
	}
	
}
