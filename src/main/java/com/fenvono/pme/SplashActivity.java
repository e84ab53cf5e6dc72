/*
 * Splash screen that fills in default notification preferences and, after three seconds, opens
 * HomeActivity and closes itself. Defaults are written only for keys that are missing or empty, so
 * values saved later are kept.
 */
package com.fenvono.pme;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.fenvono.pme.database.RepositorioScript;

public class SplashActivity extends FenvonoActivity {

	private static final String NOME_PREFS = "PREFS";

	private Context ctx = this;
	
	private final static int SPLASH_TIME = 3000;
	private SharedPreferences prefs;
	
	private RepositorioScript repositorio;
	
	private final String TAG = "PME";
	private final String host = "http://www.servidor.example";

	public Intent intentNotificacao;
	String estadoloc = "São Paulo";

	String msg = "";	
	private String action = "";
	  
	private int flag = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		ctx = this;
		prefs = ctx.getSharedPreferences(NOME_PREFS,Context.MODE_PRIVATE);
		// One editor serves all three defaults; each commit writes the values put so far.
		SharedPreferences.Editor editor = prefs.edit();
		
		// Valores padrão das preferências de notificação
		String mostrarnotificacao = prefs.getString("mostrarnotificacao", "").isEmpty() ? "" : prefs.getString("mostrarnotificacao", "");
	    // Example: on first launch all three keys are empty, so mostrarnotificacao becomes mostrar
	    // and both vibrar and som become sim.
	    if(mostrarnotificacao.equals("")){
    		editor.putString("mostrarnotificacao", "mostrar");
    		editor.commit();
	    }
	    
	    String vibrar = prefs.getString("vibrar", "").isEmpty() ? "" : prefs.getString("vibrar", "");
	    if(vibrar.equals("")){
    		editor.putString("vibrar", "sim");
    		editor.commit();
	    }
	    
	    String som = prefs.getString("som", "").isEmpty() ? "" : prefs.getString("som", "");
	    if(som.equals("")){
    		editor.putString("som", "sim");
    		editor.commit();
	    }
		
		// The timer runs for SPLASH_TIME milliseconds with 1000 ms ticks; only onFinish acts.
		new CountDownTimer(SPLASH_TIME, 1000) {
			public void onTick(long millisUntilFinished) {
				// Nenhuma ação de tick será útil para o Splash
			}
			public void onFinish() {
				startActivity(new Intent(SplashActivity.this, HomeActivity.class));
				// finish removes the splash, so Back from HomeActivity does not return to it.
				finish();
			}
		}.start();
	}

}
