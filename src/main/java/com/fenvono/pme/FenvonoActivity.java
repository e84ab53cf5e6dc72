/*
 * Base activity that passes an AsynkInterface callback object to a new Asynk, together with its
 * context field and the R.string.aguardar_dialog resource, and starts it. Any exception thrown
 * while creating or starting that Asynk is only logged and never propagated.
 */
package com.fenvono.pme;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.ProgressBar;

import com.fenvono.biblioteca.lib.asynk.Asynk;
import com.fenvono.biblioteca.lib.asynk.AsynkInterface;

public class FenvonoActivity extends Activity 
{
	private static final String TAG = "FenvonoActivity"; 
	private Context ctx;
	private ProgressBar bar;
	
	
	@Override
	public void onResume() 
	{
		super.onResume();	    
	}
		
	/**
	 * Metodo para executar threads 
	 * @param asynk
	 */
	public void AsynkInterface(AsynkInterface asynk)
	{
		try
		{
			new Asynk(ctx, asynk,R.string.aguardar_dialog).execute();
		}
		catch(Exception e)
		{
			Log.e(TAG+"AsynkInterface",e.toString());
		}		
	}
	
    @Override
    public void onBackPressed()
    {
	    super.onBackPressed();
    }
}
