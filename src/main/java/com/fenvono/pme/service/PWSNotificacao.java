/*
 * Holds protected fields for a message between two mesas (origin, destination, text, time, read
 * and received flags). Its method, named like the class, fills a local parameter map and returns
 * null.
 */
package com.fenvono.pme.service;

import java.util.Date;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class PWSNotificacao {
	
	protected int mesa_origem;
	protected int mesa_destino;
	
	protected String mesa_num_origem;
	protected String mesa_num_destino;
	
	protected int id_mensagem;
	protected String mensagem;
	protected Date horario;
	protected boolean lida;
	protected boolean recebida;

	
	protected JSONObject PWSNotificacao(){
		JSONObject json = null;
			
		HashMap params= new HashMap();
		try{
				params.put("cidade","São José do Rio Preto");
				

		}
		catch(Exception ex){
			Logger.getLogger(PWSNotificacao.class.getName()).log(Level.SEVERE, null, ex);
		}
		
		return json;
		
	}
}
