/*
 * Base fragment whose AsynkInterface method starts a new Asynk for the given callback object,
 * using the attaching activity as context. onAttach must run first so ctx is set. Any exception
 * from creating or executing the Asynk is only logged.
 */
package com.fenvono.pme;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.util.Log;
import android.widget.ProgressBar;

import com.fenvono.biblioteca.lib.asynk.Asynk;
import com.fenvono.biblioteca.lib.asynk.AsynkInterface;

public class FenvonoFragment extends Fragment 
{
	private static final String TAG = "FenvonoFragment"; 
	private Context ctx;
	private ProgressBar bar;
	
	@Override
    public void onAttach(Activity activity) 
	{
        super.onAttach(activity);
        ctx = getActivity();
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
}
