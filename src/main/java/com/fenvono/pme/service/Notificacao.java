/*
 * Runs a background check for newly updated vagas and raises a system notification for them. Each
 * start request cancels any pending check and posts verificarPeriodicamente on the service's
 * Handler, which calls verificarNovaVaga and then re-posts itself every 10 seconds until onDestroy
 * removes it. verificarNovaVaga reads the shared preferences and, if notifications are enabled,
 * starts a worker thread that asks PmeWS for the first vaga and compares its dataUpdate with the
 * stored dataNotificacao. When the server date is newer, the thread saves the local vagas, records
 * the new date and calls displayNotification. The fields ctx, prefs and dataNotifica are shared
 * between the main-thread tick and that worker thread.
 */
package com.fenvono.pme.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.fenvono.pme.HomeActivity;
import com.fenvono.pme.R;
import com.fenvono.pme.persistencia.VagasPersistencia;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class Notificacao extends Service {

    /** Called when the service is being created. */
    @Override
    public void onCreate() 
    {
        super.onCreate();
        intent = new Intent(BROADCAST_ACTION);
        
    }

    /** The service is starting, due to a call to startService() */
    @Override
    public void onStart(Intent intent, int startid) 
    {
        // Removing first means repeated startService calls restart the single loop instead of
        // stacking several self-rescheduling runnables.
        handler.removeCallbacks(verificarPeriodicamente);
        handler.postDelayed(verificarPeriodicamente, 0); // 0 seconds
    }

    /** A client is binding to the service with bindService() */
    @Override
    public IBinder onBind(Intent intent) 
    {
        return null;
    }

    /** Called when The service is no longer used and is being destroyed */
    @Override
    public void onDestroy() {
  
        // Without this the runnable would keep re-posting itself after the service is gone.
        handler.removeCallbacks(verificarPeriodicamente);
        super.onDestroy();
    }

    private static final String TAG = "BroadcastService";

    public static final String BROADCAST_ACTION = "VERIFICAR_NOVAMENSAGEM";
    private static final String NOME_PREFS = "PREFS";

    /**
     * The Handler is created while the service is constructed, so it posts to the main thread;
     * this is why the network work in verificarNovaVaga runs on its own Thread.
     */
    private final Handler handler = new Handler();
    private Intent intent;
    
    private Context ctx = this;
    private SharedPreferences prefs;
    
    String mesas = "";
    String dataNotifica = "";
    private int notificationID = 100 ;
    private int numMessages = 0 ;
    
    private NotificationManager mNotificationManager;


    /**
     * Each tick only starts a worker thread and returns, so a new check begins every 10 seconds
     * whether or not the previous worker has finished.
     */
    private Runnable verificarPeriodicamente = new Runnable() {
    	
    	
    	
        @Override
        public void run() 
        {
            verificarNovaVaga();
            handler.postDelayed(this, 1000*10); // 10 seconds
        }
        
    };
    
    private void verificarNovaVaga() 
    {
    	try{

	        // Preferences are re-read on every tick, so changes to mostrarnotificacao, som or
	        // vibrar take effect on the next check.
	        ctx = getApplicationContext();
	        prefs = ctx.getSharedPreferences(NOME_PREFS, Context.MODE_PRIVATE);
	        
        // A missing key reads as an empty string, so notifications stay off until the value is
        // exactly mostrar.
        if(prefs.getString("mostrarnotificacao", "").equals("mostrar")){
        	//Inicia a Thread
            Thread threadNotificar = new Thread()
            {
                @Override
                public void run() 
                {
        	    	  try{
        	    		  PmeWS caminho = new PmeWS("http://www.vagas-ws.example/");
        	    		  JSONArray arrayVagas = new JSONArray();
        	    		  int inicio = 0;
        	    			  
        	    		  int fim = 1;
        	    			
        	    		  
        	    		  //buscar informações
        	    		  HashMap<String, Object> parames = new HashMap<String, Object>();
        	    			parames.put("inicio", inicio);
        	    			parames.put("fim", fim);
        	    			
        	    			
        	    			 String idusuario = prefs.getString("idUsuario", "").isEmpty() ? "" : prefs.getString("idUsuario", "");
								 String unidadeprefs = prefs.getString("unidade", "").isEmpty() ? "" : prefs.getString("unidade", "");   					 
        	    					
        	    					// The unidade filter is sent only when a user id is stored;
        	    					// otherwise the request has no unidade parameter.
        	    					if(!idusuario.isEmpty()){
        	    						parames.put("unidade", unidadeprefs );
        	    					}
        	    					
        	    		  arrayVagas = caminho.getVagasWS(parames);
        	    		  // An empty array makes getJSONObject(0) throw a JSONException, which is
        	    		  // logged below and ends this check.
        	    		  if(arrayVagas != null){
	        	    			try {
	        						if(!arrayVagas.getJSONObject(0).has("erro")){
	        							
	        							
	        							
	        							dataNotifica = arrayVagas.getJSONObject(0).getString("dataUpdate");
	        	    		  
	        	    		  // The fallback date is far in the past, so with nothing stored the
	        	    		  // first server date counts as newer and produces a notification.
	        	    		  String data = prefs.getString("dataNotificacao", "").isEmpty() ? "1111-12-30 01:02:03" : prefs.getString("dataNotificacao", "");
	        	    		  
	        	    			
		        	    		  // Both the stored and the server strings must match this
		        	    		  // pattern; a mismatch throws a ParseException, which is caught
		        	    		  // below and skips the notification for this tick.
		        	    		  SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		        	    	      Date date1 = formatter.parse(data);
		        	    	      Date date2 = formatter.parse(dataNotifica);
		        	    	      

		        	    	      Log.i("Notificacao1",date1.toString());
		        	    	      Log.i("Notificacao2",date2.toString());
		        	    	      
		        	    	      // A server value one second after the stored one takes the else
		        	    	      // branch; an equal value does not, so the same vaga is not
		        	    	      // announced every 10 seconds.
		        	    	      if (date2.compareTo(date1) <= 0) {
		        	    	       Log.i("Notificacao","NÃO");
		        	    	      }else{
		        	    	       
			        	    	    Log.i("Notificacao","SIM");
		        	    				
		        	    				VagasPersistencia vagas = new VagasPersistencia(ctx);
			        	    			vagas.updateVagas(arrayVagas);
			        	    			int idws = arrayVagas.getJSONObject(0).getInt("id");
			        	    			String nomeVaga = arrayVagas.getJSONObject(0).getString("nome");
			        	    			String title = "Vaga no Programa Mais Empregos";
			        	    			
			        	    			// The date is committed before the notification is shown,
			        	    			// so the next tick compares against it and sees no change.
			        	    			SharedPreferences.Editor editor = prefs.edit();
			        	    			editor.putString("dataNotificacao", dataNotifica);
			        	    			editor.commit();
			        	    			
			        	    			boolean sound = false;
			        	    			boolean vibrate = false;
			        	    			
			        	    			// Sound and vibration stay off unless the matching
			        	    			// preference is exactly sim.
			        	    			if(prefs.getString("som", "").equals("sim"))
			        	    				sound = true;
			        	    			if(prefs.getString("vibrar", "").equals("sim"))
			        	    				vibrate = true;
			        	    			// The title doubles as the ticker text, and the first
			        	    			// vaga's id travels to the notification's tap intent.
			        	    			displayNotification(title, nomeVaga, title, vibrate, sound, idws);
		        	    				
		        	    				
		        	    				
		        	    			}
	        	    				
	
	        						}
	        					}
	        				catch(JSONException e){
	        				Log.e("erro","erroBuscarVagasThread: "+e.toString());
	        				
	        				
	        				}
        	    		  }	
        	    		
        	    	  }
        	    	catch(ParseException e){

        	    		Log.e("erro","erroDataNotificacao: "+e.toString());
                      }
                }
            };

            threadNotificar.start();
        }

    
        } catch (Exception e) {
              Log.i(TAG, e.toString());
        }

    }

	/**
	 * Builds the notification with sound, vibration and lights as requested, then posts it.
	 * Tapping it opens HomeActivity with the extras notificacao=sim and idws, placed behind
	 * HomeActivity's declared parent stack. Any exception is only logged, so a failed display does
	 * not stop the periodic check.
	 */
	public void displayNotification( String titulo,String content, String alert, boolean vibrate, boolean sound, int  id_vaga){
		try{
			NotificationCompat.Builder mBuilder = 
			        new NotificationCompat.Builder(this);
			mBuilder.setContentTitle(titulo);
			mBuilder.setContentText(content);
			mBuilder.setTicker(alert);
			mBuilder.setSmallIcon(R.drawable.logopme_);
			
			//essa intent é a de abrir o app q a notificação vai abrir
        	
        	Intent resultIntent = new Intent(this, HomeActivity.class);
			resultIntent.putExtra("notificacao", "sim");
			resultIntent.putExtra("idws", id_vaga);
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);


			// Adds the back stack for the Intent (but not the Intent itself)
			stackBuilder.addParentStack(HomeActivity.class);

			// Sets a white light that is on for 2000 ms and off for 2000 ms.
			mBuilder.setLights(Color.parseColor("#ffffff"),2000,2000);
			mBuilder.setAutoCancel(true);
			if(sound){
				mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			}

			if(vibrate){
				//tempo de espera 1000ms (1s)
				//tempo de vibrar 1000ms (1s)
				long[] pattern = {1000, 1000};
				mBuilder.setVibrate(pattern);
			}
			
			//adiciona a intent que abre a HomeActivity ao topo da pilha
			stackBuilder.addNextIntent(resultIntent);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
			// extras, so a tap carries the latest idws.
			PendingIntent resultPendingIntent =
			        stackBuilder.getPendingIntent(
			            0,
			            PendingIntent.FLAG_UPDATE_CURRENT
			        );
			mBuilder.setContentIntent(resultPendingIntent);
			mNotificationManager =
			    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			//com id fixo, uma nova notificação substitui a anterior
			mNotificationManager.notify(notificationID, mBuilder.build());
			}catch(Exception e){
				Log.e(TAG,e.toString());
			}
			
		}
	

}
