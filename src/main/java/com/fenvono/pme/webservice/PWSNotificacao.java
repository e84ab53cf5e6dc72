/*
 * Holds message-related fields: origin and destination numbers and labels, a time, and received
 * and read flags. One method builds a parameter map keyed "cidade", logs any exception at SEVERE,
 * and returns obj.
 */
package com.fenvono.pme.webservice;

import java.util.Date;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class PWSNotificacao {
	protected int id_mensagem;
	protected int mesa_origem;
	protected int mesa_destino;
	protected Date horario;
	protected boolean recebida;
	protected boolean lida;
	protected String mensagem;
	protected String mesa_num_origem;
	protected String mesa_num_destino;
	
	
	/**
	 * Has a return type, so Java treats it as an ordinary method despite its class name, not as a
	 * constructor.
	 */
	protected JSONObject PWSNotificacao() {

		JSONObject obj = null;

		try {
			HashMap<String, Object> parames = new HashMap<String, Object>();
			parames.put("cidade", "São José do Rio Preto");
			

		} catch (Exception ex) {
			Logger.getLogger(PWSNotificacao.class.getName()).log(Level.SEVERE, null, ex);
		}
		return obj;
	}
	
	
	
	
}
