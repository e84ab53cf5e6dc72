package com.fenvono.biblioteca.lib.repository;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenvono.biblioteca.lib.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for network checks, alert dialogs, device tests, date differences and JSONArray
 * edits. Failures are logged and turned into false or zero return values instead of being thrown.
 */
public class Methods {
	protected static final String TAG = "Methods";

	/**
	 * Metodo para verificar se ha alguma conexao de rede ativa.
	 */

	public static boolean isNetworkAvailable(Context context) {

		// Stays false when there is no connectivity service, when the network list is null, or
		// when any exception is caught.
		boolean available = false;
		try {
					ConnectivityManager connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) != null ? (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE)
							: null;

					if (connectivity == null) { // nao tem acesso a internet

					} else {
						NetworkInfo[] info = connectivity.getAllNetworkInfo();
						if (info != null) {
							for (int i = 0; i < info.length; i++) {
								// One network in the CONNECTED state is enough. A network that is
								// only CONNECTING does not count here.
								if (info[i].getState() == NetworkInfo.State.CONNECTED) {
									available = true;
									break;
								}
							}
						}
					}
		} catch (Exception e) {
			Log.e("erro is network available", e.toString());
		}
		return available;

	}

	/**
	 * Método para exibir alerta
	 * 
	 * @param context
	 * @param mensagem
	 */
	public static void alertDialog(Context context, int mensagem) {

		try {
			AlertDialog alertDialog = new AlertDialog.Builder(context)
					.setTitle(context.getString(R.string.app_name2))
					.setMessage(mensagem).create();

			// The empty listener still lets the button close the dialog, because AlertDialog
			// buttons dismiss it on click.
			alertDialog.setButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			alertDialog.show();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}

	}

	
	public static void alertDialog(Context context, String mensagem) {

		try {
			AlertDialog alertDialog = new AlertDialog.Builder(context)
					.setTitle(context.getString(R.string.app_name2))
					.setMessage(mensagem).create();

			alertDialog.setButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			alertDialog.show();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}

	}

	public static boolean isAndroid_3() {
		boolean b = false;
		// API level 11 is Android 3.0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			b = true;
		}
		return b;
	}

	public static boolean isTablet(Context context) {// Tablet XLarge => 4 e
														// Large => 3
		boolean b = false;
		// The mask keeps only the size bits. Without it, other screenLayout flags would make the
		// comparison meaningless.
		if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			b = true;
		}
		return b;
	}

	public static boolean isAndroid_3_Tablet(Context context) {
		return isAndroid_3() && isTablet(context);
	}

	public static boolean closeVirtualKeyboard(Context ctx, View v) {
		boolean ok = false;
		InputMethodManager inputManager = (InputMethodManager) ctx
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager != null) {
			// Returns false when there is no input manager or when nothing was hidden.
			ok = inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		return ok;
	}
	/**
	 * Returns whole days from ano/mes/dia up to data2 ("dia/mes/ano"), with mes as a 0-based
	 * Calendar month in both. Both keep the current time of day. An earlier data2 gives a negative
	 * count. Any exception yields 0.
	 */
	public static int DiferencaEntreDatas(Integer ano, Integer mes, Integer dia, String data2) throws ParseException 
	{		
		int dias=0;
		try {
			Calendar c1 = Calendar.getInstance();
			c1.set(ano, mes, dia);
			Calendar c2 = Calendar.getInstance();
			String[] d2 = data2.split("/");
			c2.set(Integer.parseInt(d2[2]), Integer.parseInt(d2[1]), Integer.parseInt(d2[0]));
			long  milis1 = c1.getTimeInMillis();
			long  milis2 = c2.getTimeInMillis();
			long diff = milis2 - milis1;
			long diffDays = diff / (24 * 60 * 60 * 1000);
			dias=(int) diffDays;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return dias;
		}
	public static String CalculaDifTimestamp(Timestamp t1,Timestamp  t2){

		// Hours and minutes are absolute differences taken field by field, with a borrow when they
		// run in opposite directions. Times 10:50 and 12:10 give 1h and 20m.
		int horas_t1 = t1.getHours();
		int minutos_t1 = t1.getMinutes();
		int horas_t2 = t2.getHours();
		int minutos_t2 = t2.getMinutes();

		int horas = 0;
		if(horas_t1 > horas_t2)
		{
			horas = horas_t1 - horas_t2;
		}
		else
		{
			horas = horas_t2 - horas_t1;	
		}
		
		Log.i("t1", String.valueOf(horas_t1));
		Log.i("t2", String.valueOf(horas_t2));


		int minutos = 0;
		if(minutos_t1 > minutos_t2)
		{
			minutos = minutos_t1 - minutos_t2;
		}
		else
		{
			minutos = minutos_t2 - minutos_t1;
		}
		if ((horas_t2 - horas_t1) * (minutos_t2 - minutos_t1) < 0) {
			horas = horas - 1;
			minutos = 60 - minutos;
		}
		
		
		String s = t1.getDate()+"/"+t1.getMonth()+"/"+t1.getYear();
		String data2 = t2.getDate()+"/"+t2.getMonth()+"/"+(t2.getYear()+1900);
		// Timestamp.getYear counts from 1900. getMonth is already 0-based, which matches what
		// Calendar expects.
		int anoenviar=t1.getYear()+1900;
		int dias=(DiferencaEntreDatas(anoenviar, t1.getMonth(), t1.getDate(), data2));
		
		

		
		
		// The result looks like "3d 2h40m".
		return dias+"d "+horas+"h"+minutos+"m";
	}
	/**
	 * Method to remove the item at idx from JSONArray
	 * i used this because JSONArray doesn't have a method for remove elements
	 * and after transformed in some kind of List the values have square brakets on beginning and end.
	 * Returns the final JSONArray without the removed item.
	 */
	public static JSONArray remove(int idx, JSONArray from) {
		// asList drops entries that are not JSON objects. So idx counts only objects, and
		// non-object entries are missing from the result. An idx out of range throws. The source
		// array is left unchanged.
		List<JSONObject> objs = asList(from);
		objs.remove(idx);
		final JSONArray ja = new JSONArray();
		for (final JSONObject obj : objs) {
			ja.put(obj);
		}
		return ja;
	}

	/**
	 * Method to remove items whose param equals value from JSONArray
	 * i used this because JSONArray doesn't have a method for remove elements
	 * and after transformed in some kind of List the values have square brakets on beginning and end.
	 * throws JSONException 
	 *             the final JSONArray without the data from source
	 */
	public static JSONArray remove(final String value, final String param, final JSONArray from) throws JSONException {
		final List<JSONObject> objs = asList(from);
		for (int i=0 ;i < objs.size();i++) {
			// getString throws JSONException for an object that lacks param. The decrement
			// re-checks the element that shifted into slot i after the removal.
			if(objs.get(i).getString(param).equals(value)){
				objs.remove(i);
				i--;
			}
		}
		final JSONArray ja = new JSONArray();
		for (final JSONObject obj : objs) {
			ja.put(obj);
		}
		return ja;
	}

	/**
	 * Transform a JSONArray into some kindo od List passing all 
	 * data from "source" to "result"
	 *             
	 */
	public static List<JSONObject> asList(final JSONArray ja) {
		final int len = ja.length();
		final ArrayList<JSONObject> result = new ArrayList<JSONObject>(len);
		for (int i = 0; i < len; i++) {
			// optJSONObject yields null for entries that are not objects. Those are skipped, so
			// the list can be shorter than len.
			final JSONObject obj = ja.optJSONObject(i);
			if (obj != null) {
				result.add(obj);
			}
		}
		return result;
	}

	/**
	 * Method to set button effect on touch when the view is a button
	 */
	public static boolean buttonClickEffect(View v, MotionEvent event) {

		// The view is dimmed to alpha 128 of 255 on press. On release it is restored and the click
		// fires. Other actions leave the state as it is.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			v.setSelected(true);
			v.getBackground().setAlpha(128);

		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.performClick();
			v.setSelected(false);
			v.getBackground().setAlpha(255);
		}
		return true; // true consome o evento de toque
	}
	
	public static boolean conectadoWIFI(Context context) {
		boolean wifiOk = false;
		try {
			ConnectivityManager conMan = context.getSystemService(Context.CONNECTIVITY_SERVICE) != null ? (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE) : null;

			if (conMan != null) {// verifica se tem acesso a internet
				
				// Unlike isNetworkAvailable, CONNECTING counts as connected here.
				NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
				
				if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
					// if there is a network connection to wifi
					wifiOk = true;
				} else {
					// if there is no data connection
					wifiOk = false;
				}

			}
		} catch (Exception ex) {
			Log.e(TAG, "conectadoWIFI Err: " + ex.toString());
		}
		
		return wifiOk;
	}

	/**
	 * These statics are shared between ping and its worker thread. ok carries the result out of
	 * that thread.
	 */
	private static Context ctx;
	private static boolean ok = false;

	public static boolean ping(final String url, Context c) {
		ctx = c;
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = null;
					ok = false;
					if (url == null || url == "") {
						ok = false;
					} else {
						String surl = url.replaceFirst("https", "http")
								.substring(7);
						if (surl.indexOf("/") == -1) {
							surl = surl + "/";
						}
						String[] arrURL = surl.split("/");
						surl = "http://" + arrURL[0];
						URL urlServer = new URL(surl);

						connection = (HttpURLConnection) urlServer
								.openConnection();
					}

					if (connection != null) {// se o processo aconteceu sem
												// erros
						ConnectivityManager connectivity = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) != null ? (ConnectivityManager) ctx
								.getSystemService(Context.CONNECTIVITY_SERVICE)
								: null;

						if (connectivity == null) { // verifica se tem acesso a
													// internet
							ok = false;
						} else {
							NetworkInfo[] info = connectivity
									.getAllNetworkInfo();
							if (info != null) {
								for (int i = 0; i < info.length; i++) {
									if (info[i].getState() == NetworkInfo.State.CONNECTED) {
										ok = true;
									}
								}
							}
						}

						if (ok) {
							connection.setConnectTimeout(5000);
							connection.setReadTimeout(5000);
							int responseCode = connection.getResponseCode();
							Log.i(TAG, "responseCode: " + responseCode);
							// Any status from 200 to 399 counts as reachable.
							ok = HttpURLConnection.HTTP_OK <= responseCode
									&& responseCode <= 399;
							connection.disconnect();
						}
					}
				} catch (Exception ex) {
					Log.e(TAG, "Err: " + ex.toString());
					ok = false;
				}
			}
		};

		// executar
		try {
			// The caller is blocked until the worker ends. The connect and read timeouts of 5000
			// ms each bound the wait.
			t.start();
			// aguardar
			while (t.isAlive()) {

			}
		} catch (Exception ex) {
			Log.e(TAG, "ping: " + ex.toString());
			ok = false;
		}

		return ok;
	}
}
