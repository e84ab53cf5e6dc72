/*
 * Home screen fragment that shows the counts of vagas and encaminhados and opens
 * UltimasVagasFragment with the search text. onCreateView records itself under "frag" in the PREFS
 * preferences, binds the views and starts an Asynk with itself as callback. AsynkThread fetches
 * the counts from PmeWS when the network and host answer, caches them in preferences, and sets msg
 * when either check fails. AsynkUI then shows the cached counts or a toast with msg, while
 * onResume and onPause start Notificacao and pair the receiver registration with its removal.
 */
package com.fenvono.pme;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvono.biblioteca.lib.asynk.AsynkInterface;
import com.fenvono.biblioteca.lib.repository.Methods;
import com.fenvono.pme.service.Notificacao;
import com.fenvono.pme.service.PmeWS;

import org.json.JSONArray;

public class VagasFragment extends FenvonoFragment implements OnClickListener, AsynkInterface
{	
	/**
	 * Application context set in onCreateView; it is a separate field from the private ctx in
	 * FenvonoFragment, which is what Asynk receives.
	 */
	private Context ctx;
	
	private SharedPreferences prefs;
	private static final String NOME_PREFS = "PREFS";
	
	private String pacote;
	
	TextView txtvagas,txtencaminhados;
	Button btnultimasvagas;
	
	EditText txtprocurar;
	
	private final String TAG = "PME";
	private final String host = "http://www.servidor.example";
	
	/**
	 * Written by AsynkThread and read by AsynkUI: empty means show the cached counts, and any
	 * other value is shown as a toast instead.
	 */
	String msg = "";
	
	public Intent intentNotificacao;
	
	public VagasFragment() 
	{}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.fragment_vaga, container,false);		
		ctx =  getActivity().getApplicationContext();
		
		// The same preferences hold the current fragment name and the cached counts, so values
		// fetched on an earlier run are still shown when the server cannot be reached.
		prefs = ctx.getSharedPreferences(NOME_PREFS, Context.MODE_PRIVATE);	
		Editor editor = prefs.edit();
		editor.putString("frag", "VagasFragment");
		editor.commit();
		
		((HomeActivity) getActivity()).setTitle("Início");
	
		pacote = ctx.getPackageName();
		
		btnultimasvagas = (Button)rootView.findViewById(R.id.ultimasvagas);
		btnultimasvagas.setOnClickListener(this);
		
		txtencaminhados = (TextView)rootView.findViewById(R.id.qtdencaminhados);
		txtvagas = (TextView)rootView.findViewById(R.id.qtdvagas);
		
		txtprocurar = (EditText)rootView.findViewById(R.id.procurar);
		
		intentNotificacao = new Intent(ctx,Notificacao.class);
		
		// Called only after prefs, ctx and the text views are set, because AsynkThread and AsynkUI
		// both use them.
		AsynkInterface(this);
		
		return rootView;
	}
	
	@Override
	public void AsynkThread() throws Exception 
	{
		// Reset on each run so a failure message from an earlier load is not shown again after a
		// successful one.
		msg = "";
		try
		{
			String qtdvagas = "";
			String qtdencaminhados = "";
			
			Editor editor = prefs.edit();
			
			// Three outcomes: no network, host not answering, or a reply. Only the first two set
			// msg; an empty reply keeps the cached values without any message.
			if (Methods.isNetworkAvailable(ctx)) 
			{
				if(Methods.ping(host,ctx))
				{
					PmeWS request = new PmeWS(host);
					JSONArray sol = request.getQtdVagasWS();
					// Only the first object of the array is read, and a null field becomes the
					// empty string, so {"vagas": 12, "encaminhados": null} caches "12" and "".
					if(sol.length() > 0)
					{	
						if (sol.getJSONObject(0).isNull("vagas")) 
			    			qtdvagas = "";
			    		else 
			    			qtdvagas = sol.getJSONObject(0).getString("vagas");
						
						if (sol.getJSONObject(0).isNull("encaminhados")) 
							qtdencaminhados = "";
			    		else 
			    			qtdencaminhados = sol.getJSONObject(0).getString("encaminhados");
	
						
						editor.putString("QuantidadeVagas", qtdvagas);
						editor.putString("QuantidadeEncaminhados", qtdencaminhados);
						editor.commit();
					}	
					else
					{
						// Empty reply: keep the cached counts and write empty strings only for
						// keys never stored, so AsynkUI finds a value for each key.
						qtdvagas = prefs.getString("QuantidadeVagas", null);
						qtdencaminhados = prefs.getString("QuantidadeEncaminhados", null);
						
						if(qtdvagas == null)
							editor.putString("QuantidadeVagas", "");
						
						if(qtdencaminhados == null)
							editor.putString("QuantidadeEncaminhados", "");
						
						editor.commit();
					}					
				}
				else
				{	
					qtdvagas = prefs.getString("QuantidadeVagas", null);
					qtdencaminhados = prefs.getString("QuantidadeEncaminhados", null);
					
					if(qtdvagas == null)
						editor.putString("QuantidadeVagas", "");
					
					if(qtdencaminhados == null)
						editor.putString("QuantidadeEncaminhados", "");
					
					editor.commit();
					
					msg = "Servidor Indisponível. Tente novamente mais Tarde.";	
				}
					
			} 
			else 
			{
				qtdvagas = prefs.getString("QuantidadeVagas", null);
				qtdencaminhados = prefs.getString("QuantidadeEncaminhados", null);
				
				if(qtdvagas == null)
					editor.putString("QuantidadeVagas", "");
				
				if(qtdencaminhados == null)
					editor.putString("QuantidadeEncaminhados", "");
				
				editor.commit();
				
				msg = "Conexão Indisponível. Conecte-se a internet.";	
			}
		}
		catch(Exception e)
		{
			// Exceptions are only logged. msg stays empty, so AsynkUI falls back to whatever
			// counts are cached.
			Log.e(TAG,"erro ao buscar vagas: "+e.toString());
		}	
	}

	@Override
	public void AsynkUI() 
	{
		// Reads the counts back from preferences rather than from AsynkThread's locals, so it
		// shows whatever values were last committed.
		if(msg.equals(""))
	   	{
			String qtdvagas = prefs.getString("QuantidadeVagas", null);
			String qtdencaminhados = prefs.getString("QuantidadeEncaminhados", null);
			txtencaminhados.setText(qtdencaminhados);
			txtvagas.setText(qtdvagas);
	   	}
		else
		{
			Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
		}	
	}

	@Override
	public void onClick(View v) 
	{
		HomeActivity.setAlphaView(v);
		
		if(v == btnultimasvagas)
		{
			// The typed search text goes to UltimasVagasFragment's constructor; the replacement is
			// put on the back stack so Back returns to this screen.
			String txtp = txtprocurar.getText().toString();
			UltimasVagasFragment vagas = new UltimasVagasFragment(txtp);
			FragmentManager fm = getFragmentManager();
			FragmentTransaction trans = fm.beginTransaction();
			trans.replace(R.id.content_frame, vagas);
			trans.addToBackStack(null);
			trans.commit();
		}
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		
		try 
		{
			// Runs on every resume, so the service start and receiver registration repeat each
			// time the screen comes back; onPause unregisters the receiver.
			ctx.startService(intentNotificacao);
			ctx.registerReceiver(broadcastNovaMensagem, new IntentFilter("VERIFICAR_NOVAMENSAGEM"));
		} 
		catch (Exception e) 
		{
			Log.e("voidweberro","erro no onResume: " + e.toString());
		}		
	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
		
		try 
		{
			// Paired with the registration in onResume; unregisterReceiver throws if the receiver
			// is not registered, and that exception is only logged.
			ctx.unregisterReceiver(broadcastNovaMensagem);
		} 
		catch (Exception e) 
		{
			Log.e("voidweberro","erro no onPause: " + e.toString());
		}		
	}
	
	private BroadcastReceiver broadcastNovaMensagem = new BroadcastReceiver() 
    {
        @Override
        public void onReceive(Context context, Intent intent) 
        {
        }
    };
}
