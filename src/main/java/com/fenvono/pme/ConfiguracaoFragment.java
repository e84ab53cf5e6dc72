/*
 * Shows the notification settings screen and keeps three string preferences in the "PREFS" file in
 * step with its checkboxes. onCreateView restores each box from its stored value, then attaches
 * listeners that write the new value with commit on every toggle. The master notifications box
 * also enables or disables the sound and vibrate boxes and turns their labels white or gray, so
 * those two can only be changed while notifications are on. The OK button replaces this screen
 * with VagasFragment, and the asynchronous and spinner callbacks do nothing.
 */
package com.fenvono.pme;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenvono.biblioteca.lib.asynk.AsynkInterface;

import java.util.ArrayList;

import org.json.JSONObject;

public class ConfiguracaoFragment extends FenvonoFragment implements View.OnClickListener, AsynkInterface, AdapterView.OnItemSelectedListener {

	// Tag usada para debugar
	private static final String TAG = "PME-ErroCadastroPessoalFragment";
	/**
	 * Shared-preferences file name, the same file that HomeActivity and EncaminhadosFragment open.
	 */
	private static final String NOME_PREFS = "PREFS";
	
	private SharedPreferences prefs;
	
	private String action = "";
	private int flag = 0;
	
	private final String host = "http://www.servidor.example";
	public JSONObject obj;
	private String msg = "";
	private ArrayList<String> str_unidades;
	private Context ctx;
	
	// Cria objetos do layout
	private CheckBox chk_vagas;
	private CheckBox chk_vibrar;
	private CheckBox chk_som;
	private TextView txt_som;
	private TextView txt_vibrar;
	private Button btn_ok;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_configuracao, container, false);

		// getActivity() is dereferenced here, so the fragment must already be attached when its
		// view is created.
		ctx = this.getActivity().getApplicationContext();
		
		prefs = ctx.getSharedPreferences(NOME_PREFS, Context.MODE_PRIVATE);

		btn_ok = (Button) view.findViewById(R.id.btnok);
		btn_ok.setOnClickListener(this);

		txt_vibrar = (TextView) view.findViewById(R.id.txt_vibrar);
		txt_som = (TextView) view.findViewById(R.id.txt_som);
		
		chk_vagas = (CheckBox) view.findViewById(R.id.chk_vagas_config);
		chk_vibrar = (CheckBox) view.findViewById(R.id.chk_vibrar);
		chk_som = (CheckBox) view.findViewById(R.id.chk_som);
		
		// A missing key yields "", and any value other than "mostrar" counts as off, so on first
		// run notifications start unchecked, with sound and vibrate disabled and their labels
		// gray.
		String mostrarnot = prefs.getString("mostrarnotificacao", "");
		if(mostrarnot.equals("mostrar")){
			chk_vagas.setChecked(true);
			
			//checkboxes para habilitar
			chk_som.setEnabled(true);
			chk_vibrar.setEnabled(true);
			
			//habilita e coloca branco textos dos checkboxes
			txt_som.setTextColor(Color.WHITE);
			txt_vibrar.setTextColor(Color.WHITE);
			
		}else{
			chk_vagas.setChecked(false);
			
			//checkboxes para desabilitar
			chk_som.setEnabled(false);
			chk_vibrar.setEnabled(false);
			
			//desabilita e coloca cinza textos dos checkboxes
			txt_som.setTextColor(Color.GRAY);
			txt_vibrar.setTextColor(Color.GRAY);
		}
		
		// Only the exact value "sim" checks the box; a missing key or "nao" leaves it unchecked.
		String vibrar = prefs.getString("vibrar", "");
		if(vibrar.equals("sim")){
			chk_vibrar.setChecked(true);
		}else{
			chk_vibrar.setChecked(false);
		}
		
		String som = prefs.getString("som", "");
		if(som.equals("sim")){
			chk_som.setChecked(true);
		}else{
			chk_som.setChecked(false);
		}
		
		// Listeners are attached only after the restore above, so those setChecked calls do not
		// write anything back to prefs.
		chk_vagas.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				
				// commit writes synchronously, so the new value is stored before the handler
				// returns.
				SharedPreferences.Editor editor = prefs.edit();
				if (chk_vagas.isChecked()) {
					chk_vibrar.setEnabled(true);
					chk_som.setEnabled(true);
					
					txt_vibrar.setTextColor(Color.WHITE);
					txt_som.setTextColor(Color.WHITE);
					editor.putString("mostrarnotificacao", "mostrar");
					editor.commit();
				} else {
					
					// Turning notifications off only disables the two boxes; their stored "vibrar"
					// and "som" values are kept and show again when notifications are turned back
					// on.
					chk_vibrar.setEnabled(false);
					chk_som.setEnabled(false);
					
					txt_vibrar.setTextColor(Color.GRAY);
					txt_som.setTextColor(Color.GRAY);
					editor.putString("mostrarnotificacao", "naomostrar");
					editor.commit();
				}
			}
		});
		
		chk_vibrar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				
				SharedPreferences.Editor editor = prefs.edit();
				if(chk_vibrar.isChecked()){
					editor.putString("vibrar", "sim");
					editor.commit();
				}
				else{
					editor.putString("vibrar", "nao");
					editor.commit();
				}
			}
		});
		
		chk_som.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				
				SharedPreferences.Editor editor = prefs.edit();
				
				if(chk_som.isChecked()) {
					editor.putString("som", "sim");
					editor.commit();
				}
				else {
					editor.putString("som", "nao");
					editor.commit();
				}
			}
		});
		
		return view;
	}
	
	/**
	 * The back stack entry lets back return to this screen.
	 */
	public void onClick(View v) {
		// Gives tap feedback on the pressed view; only btn_ok registers this listener, so v is
		// that button.
		HomeActivity.setAlphaView(v);
		
		VagasFragment vagas = new VagasFragment();
		FragmentManager fm = getFragmentManager();
		FragmentTransaction trans = fm.beginTransaction();
		trans.replace(R.id.content_frame, vagas);
		trans.addToBackStack(null);
		trans.commit();
	}

	public void AsynkThread() throws Exception {
		// ignorar
	}

	public void AsynkUI() {
		// ignorar
	}

	// ignorar
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	// ignorar
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
