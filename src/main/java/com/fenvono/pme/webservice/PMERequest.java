/*
 * Pairs a relative endpoint path with its POST parameters, without sending anything.
 */
package com.fenvono.pme.webservice;

import java.util.Map;

public class PMERequest {
	String url;
	Map<String, Object> parametros;
	
	protected PMERequest(String url, Map<String, Object> parametros) {
		this.url = url;
		this.parametros = parametros;
	}
	
}
