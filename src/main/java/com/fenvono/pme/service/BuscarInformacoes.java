package com.fenvono.pme.service;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONArray;

public class BuscarInformacoes {

	
	private String host = "";
	
	/**
	 * Contrutor da classe. A variavel $host passada por parâmetro deve ser algo
	 * do tipo: http://127.0.0.1/wsPME/
	 * 
	 * @param String host
	 */
	public BuscarInformacoes(String host)
	{
		super();
		
		this.host = host;
	}

	/**
	 * Método que faz uma requisição para o host definido no construtor.
	 * 
	 * @param String local
	 * @param Map<String, Object> parametros
	 * @return JSONArray
	 */
	public JSONArray request(String local, Map<String, Object> parametros) {
		
		JSONArray arrayConUnidades;
		try {
			//Define a url que o webservice pme irá responder
			
			if(host.endsWith("/"))
				host = host.substring(0, host.length()-1);
			URL url = new URL( host + "/" + local);
			
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			//Define um timeout de conexão de 30 segundos
			conn.setConnectTimeout(30000);
			//Definie um timeout de leitura de 30 segundos
			conn.setReadTimeout(30000);
			//Definição do método de envio de dados
			conn.setRequestMethod("POST");
			//Informa que quer escrever no buffer
			conn.setDoOutput(true);
			//Informa que quer ler do buffer
			conn.setDoInput(true);

			String data = "";
			if(parametros != null)
			for(String chave : parametros.keySet()){
				data += "&" + chave + "=" + URLEncoder.encode(parametros.get(chave).toString(), "UTF-8");
			}
			
			//Instancia umm buffer de escrita
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			//Envia os parametros para o host
			wr.write(data);
			wr.flush(); //descarga
			wr.close(); //fecha o buffer
			
			//Instancia um buffer de leitura
			BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "iso-8859-1"));
			
			String decodedString, texto = "";
			while ((decodedString = rd.readLine()) != null)
				texto += decodedString;
			Log.i("resposta",String.valueOf(texto) );
			texto = texto.trim().replace("\u00EF\u00BB\u00BF", "");
			//Fecha o buffer de leitura
			rd.close();
			
			arrayConUnidades = texto != null ? new JSONArray(texto) : new JSONArray();

			return  arrayConUnidades;	
		}
		catch(Exception e)
		{
			Log.i("Pme Error","erro:  "+ e.toString());
			arrayConUnidades = new JSONArray();
			
		    return  arrayConUnidades;
		}
	}
        
}
