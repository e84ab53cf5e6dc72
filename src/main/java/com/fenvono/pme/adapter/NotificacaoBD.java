/*
 * Looks up a notification date through the persistence layer. It logs "SIM" when the lookup
 * returns an empty string and "NAO" otherwise; nothing is stored or returned.
 */
package com.fenvono.pme.adapter;

import android.content.Context;
import android.util.Log;

import com.fenvono.pme.database.RepositorioScript;
import com.fenvono.pme.persistencia.NotificacaoPersistencia;

public class NotificacaoBD {

	public Context ctx = getApplicationContext();

	public NotificacaoBD(String DataNot){
		
		RepositorioScript repositorio = null;

		repositorio = new RepositorioScript(ctx);
		
		NotificacaoPersistencia persistencia = null;
		
		persistencia = new NotificacaoPersistencia(ctx);
		
		String DTN = persistencia.dataNotificacao (DataNot);
		
		if (DTN.equals(""))
			Log.e("Notificacao", "SIM");
		else
			Log.e("Notificacao", "NAO");

	}
	
	private Context getApplicationContext() {
		return null;
	}				
}
