/*
 * Checks a notification date on a background thread and records it when the persistence lookup
 * returns a non-empty string. Callers set the static dataNot before calling retornoData, and the
 * thread reads it only when it runs. onCreate switches ctx to the application context, which the
 * thread passes to the repository and persistence objects.
 */
package com.fenvono.pme.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.fenvono.pme.database.RepositorioScript;
import com.fenvono.pme.persistencia.NotificacaoPersistencia;

public class NotificacaoTransaction extends Activity {
	
	private Context ctx = this;
	private static final String TAG = "BroadcastService";
    public static final String BROADCAST_ACTION = "VERIFICAR_NOVAMENSAGEM";
    private final Handler handler = new Handler();
    private Intent intent;
    /**
     * Static, so every instance shares it; the worker thread reads it at run time, not when
     * retornoData is called.
     */
    public static String dataNot = "";
    private boolean ok = true;
	private SharedPreferences prefs;
	private static final String NOME_PREFS = "PREFS";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	 
	    ctx = this.getApplicationContext();
	    this.prefs = ctx.getSharedPreferences(NOME_PREFS, Context.MODE_PRIVATE);
	}
	
	public void retornoData() throws Exception{		
		
		Thread thread = new Thread()  {
			
		@Override
		public void run() {
			
			// The date the caller set in the static dataNot field.
			String dataNot = NotificacaoTransaction.dataNot;
			RepositorioScript repositorio;
			repositorio = new RepositorioScript(ctx);
			NotificacaoPersistencia persistencia;
			persistencia = new NotificacaoPersistencia(ctx);
			String DTN = persistencia.dataNotificacao (dataNot);
			// An empty result logs "NÃO" and stores nothing; any other result logs "SIM" and
			// inserts the date.
			if (DTN.equals(""))
				Log.e("Notificacao", "NÃO");
			else{
				Log.e("Notificacao", "SIM");	
				persistencia.inserirNotificacao(dataNot);					
			}

		}};
		if(thread.isAlive())
		{ 

			thread.destroy(); 
			thread.start(); 
		} 
		else 
		{ 
			thread.start();
		}
	}
}
