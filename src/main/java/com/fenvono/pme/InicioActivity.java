/*
 * Copies the job id stored under idnovavaga into idvaga and sets the novavaga flag, then finishes
 * and opens HomeActivity; VagaDetalheFragment reads idvaga when it receives no arguments.
 */
package com.fenvono.pme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class InicioActivity extends Activity {

	private static final String NOME_PREFS = "PREFS";
	
	private SharedPreferences prefs;

	private Context ctx;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	     
    	ctx = this.getApplicationContext();
    	prefs = ctx.getSharedPreferences(NOME_PREFS,Context.MODE_PRIVATE);
    	
    	int idws = prefs.getInt("idnovavaga", 0);
    	
    	SharedPreferences.Editor editor = prefs.edit();
    	
    	editor.putBoolean("novavaga", true);
    	editor.putInt("idvaga", idws);
		// commit writes synchronously, so both values are saved before HomeActivity starts.
		editor.commit();
		
    	finish();
		startActivity(new Intent(this, HomeActivity.class));
    }
    

}
