/*
 * Scores the last page of a 24-statement checkbox questionnaire. It adds the ticked statements to
 * six running totals carried over from the previous page, ranks the totals, and turns the two
 * highest into a pair of profile texts plus HTML tables of suggested areas and courses. The
 * incoming totals travel in the fragment arguments and are reloaded in onCreateView. The continue
 * branch of onClick fills every result field before handing this object to the base class's async
 * runner. AsynkThread sends the two profile names and the stored user id to the web service, and
 * AsynkUI saves the results and swaps in the closing fragment.
 */
package com.fenvono.pme.gapp;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvono.biblioteca.lib.asynk.AsynkInterface;
import com.fenvono.pme.HomeActivity;
import com.fenvono.pme.R;
import com.fenvono.pme.FenvonoFragment;
import com.fenvono.pme.service.PmeWS;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Silences Lint's check on fragments that declare a non-default constructor; the six-argument
 * constructor below copies its values into the arguments bundle, which onCreateView reads back.
 */
@SuppressLint("ValidFragment")
public class GappAvaliacao5Fragment extends FenvonoFragment implements View.OnClickListener, AsynkInterface, AdapterView.OnItemSelectedListener {
	
	/**
	 * Log tag used by every catch block in this class, so failures from any callback can be
	 * filtered together.
	 */
	private static final String TAG = "PME-GappAvaliacao5Fragment";
	
	private Context ctx;
	/**
	 * Opened in onCreateView; AsynkThread reads the user id from it and AsynkUI writes the results
	 * into it, so both depend on the view having been created first.
	 */
	private SharedPreferences prefs;
	private String action 	= "";
	private static final String NOME_PREFS 	= "PREFS";
	private String msg 			= "";
	
	/**
	 * Reply of getPerfilProfissional, assigned in AsynkThread; it keeps its previous value, null
	 * at first, when the call throws.
	 */
	private JSONArray arr_ws;
	
	/**
	 * Boxes 1 to 24 are bound in onCreateView and read by the continue button; a box's number
	 * decides which of the six totals it feeds.
	 */
	private CheckBox chk_gapp_av5_1,chk_gapp_av5_2,chk_gapp_av5_3,chk_gapp_av5_4,chk_gapp_av5_5,chk_gapp_av5_6,chk_gapp_av5_7,chk_gapp_av5_8; 
	private CheckBox chk_gapp_av5_9,chk_gapp_av5_10,chk_gapp_av5_11,chk_gapp_av5_12,chk_gapp_av5_13,chk_gapp_av5_14,chk_gapp_av5_15,chk_gapp_av5_16;
	private CheckBox chk_gapp_av5_17,chk_gapp_av5_18,chk_gapp_av5_19,chk_gapp_av5_20,chk_gapp_av5_21,chk_gapp_av5_22,chk_gapp_av5_23,chk_gapp_av5_24,chk_gapp_av5_25;
	
	/**
	 * Clickable labels; tapping label k flips checkbox k in onClick, so the text works like part
	 * of the box.
	 */
	private TextView txv_gapp_av5_1,txv_gapp_av5_2,txv_gapp_av5_3,txv_gapp_av5_4,txv_gapp_av5_5,txv_gapp_av5_6,txv_gapp_av5_7,txv_gapp_av5_8; 
	private TextView txv_gapp_av5_9,txv_gapp_av5_10,txv_gapp_av5_11,txv_gapp_av5_12,txv_gapp_av5_13,txv_gapp_av5_14,txv_gapp_av5_15,txv_gapp_av5_16;
	private TextView txv_gapp_av5_17,txv_gapp_av5_18,txv_gapp_av5_19,txv_gapp_av5_20,txv_gapp_av5_21,txv_gapp_av5_22,txv_gapp_av5_23,txv_gapp_av5_24;
	
	/**
	 * Each holds 1 if its box was ticked and 0 if not, recomputed on every press of the continue
	 * button.
	 */
	private int perg1,perg2,perg3,perg4,perg5,perg6,perg7,perg8,perg9,perg10,perg11,perg12,perg13,perg14,perg15,perg16,perg17,perg18,perg19,perg20,perg21,perg22,perg23,perg24;
	
	/**
	 * Totals after this page, in group order 1 to 6; each is the previous page's total plus zero
	 * to four.
	 */
	private int result_av5_n1,result_av5_n2,result_av5_n3,result_av5_n4,result_av5_n5,result_av5_n6;
	
	/**
	 * Totals carried from the previous page, in the same group order as the result_av5 fields.
	 */
	private int result_av4_n1,result_av4_n2,result_av4_n3,result_av4_n4,result_av4_n5,result_av4_n6;
	
	/**
	 * Base address handed to PmeWS in AsynkThread.
	 */
	private final String host = "http://www.cursos.example";
	
	/**
	 * HTML table markup picked from the two top-ranked groups; saved to preferences and passed to
	 * GappFimFragment.
	 */
	private String areas, cursos;
	
	/**
	 * Each array has two slots: slot 0 describes the highest-ranked group and slot 1 the second.
	 * perfil is passed whole to the next page, while the other five are joined slot 0 then slot 1.
	 */
	private String[] perfil; 
	private String[] gosto;
	private String[] valores;
	private String[] comoseve;
	private String[] comoevisto;
	private String[] evita;
	
	/**
	 * The no-argument constructor delegates here, so the six two-slot arrays exist on every
	 * construction path before onClick writes into them. The six totals go both into fields and
	 * into the arguments bundle.
	 */
	public GappAvaliacao5Fragment (int avUm, int avDois, int avTres, int avQuatro, int avCinco, int avSeis) {
		
		perfil = new String[2]; 
		gosto = new String[2];
		valores = new String[2];
		comoseve = new String[2];
		comoevisto = new String[2];
		evita = new String[2];
		
		result_av4_n1 = avUm;
		result_av4_n2 = avDois;
		result_av4_n3 = avTres;
		result_av4_n4 = avQuatro;
		result_av4_n5 = avCinco;
		result_av4_n6 = avSeis;
		// Kept in the arguments too, so a recreated page still has them.
		Bundle totais = new Bundle();
		// Packed in group order n1 to n6; onCreateView unpacks indices 0 to 5 in the same order,
		// so both sides must change together.
		totais.putIntArray("totais", new int[] { result_av4_n1, result_av4_n2, result_av4_n3, result_av4_n4, result_av4_n5, result_av4_n6 });
		setArguments(totais);
    }

	/**
	 * Delegates with six zero totals, so an instance built without arguments starts every group at
	 * zero and still has its arrays and a totals bundle.
	 */
	public GappAvaliacao5Fragment() {
		this(0, 0, 0, 0, 0, 0);
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Inflated with attachToRoot false because the fragment manager attaches the returned view
		// to the container itself.
		View v = inflater.inflate(R.layout.fragment_gapp_avaliacao5,container, false);
		// The previous page's totals, kept in the arguments so a recreated page still has them.
		int[] totais = getArguments().getIntArray("totais");
		// Overwrites the constructor's field values with the bundle's, index 0 to 5 for groups 1
		// to 6.
		result_av4_n1 = totais[0];
		result_av4_n2 = totais[1];
		result_av4_n3 = totais[2];
		result_av4_n4 = totais[3];
		result_av4_n5 = totais[4];
		result_av4_n6 = totais[5];
		
		// If any lookup below throws, the remaining bindings are skipped, the error is logged, and
		// the partly wired view is still returned.
		try{
		
			// The preferences obtained here are the same store AsynkThread and AsynkUI later use.
			ctx = getActivity();
			prefs = ctx.getSharedPreferences(NOME_PREFS, Context.MODE_PRIVATE);
	        
			// The only control whose click runs the scoring branch of onClick.
			v.findViewById(R.id.btn_gapp_avaliacao5_continuar).setOnClickListener(this);
			
			// Labels and checkboxes share a numbering, so label k and box k form one statement.
			txv_gapp_av5_1 = (TextView)v.findViewById(R.id.txv_gapp_av5_1);
			txv_gapp_av5_2 = (TextView)v.findViewById(R.id.txv_gapp_av5_2);
			txv_gapp_av5_3 = (TextView)v.findViewById(R.id.txv_gapp_av5_3);
			txv_gapp_av5_4 = (TextView)v.findViewById(R.id.txv_gapp_av5_4);
			txv_gapp_av5_5 = (TextView)v.findViewById(R.id.txv_gapp_av5_5);
			txv_gapp_av5_6 = (TextView)v.findViewById(R.id.txv_gapp_av5_6);
			txv_gapp_av5_7 = (TextView)v.findViewById(R.id.txv_gapp_av5_7);
			txv_gapp_av5_8 = (TextView)v.findViewById(R.id.txv_gapp_av5_8);
			txv_gapp_av5_9 = (TextView)v.findViewById(R.id.txv_gapp_av5_9);
			txv_gapp_av5_10 = (TextView)v.findViewById(R.id.txv_gapp_av5_10);
			txv_gapp_av5_11 = (TextView)v.findViewById(R.id.txv_gapp_av5_11);
			txv_gapp_av5_12 = (TextView)v.findViewById(R.id.txv_gapp_av5_12);
			txv_gapp_av5_13 = (TextView)v.findViewById(R.id.txv_gapp_av5_13);
			txv_gapp_av5_14 = (TextView)v.findViewById(R.id.txv_gapp_av5_14);
			txv_gapp_av5_15 = (TextView)v.findViewById(R.id.txv_gapp_av5_15);
			txv_gapp_av5_16 = (TextView)v.findViewById(R.id.txv_gapp_av5_16);
			txv_gapp_av5_17 = (TextView)v.findViewById(R.id.txv_gapp_av5_17);
			txv_gapp_av5_18 = (TextView)v.findViewById(R.id.txv_gapp_av5_18);
			txv_gapp_av5_19 = (TextView)v.findViewById(R.id.txv_gapp_av5_19);
			txv_gapp_av5_20 = (TextView)v.findViewById(R.id.txv_gapp_av5_20);
			txv_gapp_av5_21 = (TextView)v.findViewById(R.id.txv_gapp_av5_21);
			txv_gapp_av5_22 = (TextView)v.findViewById(R.id.txv_gapp_av5_22);
			txv_gapp_av5_23 = (TextView)v.findViewById(R.id.txv_gapp_av5_23);
			txv_gapp_av5_24 = (TextView)v.findViewById(R.id.txv_gapp_av5_24);
			
			chk_gapp_av5_1 = (CheckBox)v.findViewById(R.id.chk_gapp_av5_1);
			chk_gapp_av5_2 = (CheckBox)v.findViewById(R.id.chk_gapp_av5_2);
			chk_gapp_av5_3 = (CheckBox)v.findViewById(R.id.chk_gapp_av5_3);
			chk_gapp_av5_4 = (CheckBox)v.findViewById(R.id.chk_gapp_av5_4);
			chk_gapp_av5_5 = (CheckBox)v.findViewById(R.id.chk_gapp_av5_5);
			chk_gapp_av5_6 = (CheckBox)v.findViewById(R.id.chk_gapp_av5_6);
			chk_gapp_av5_7 = (CheckBox)v.findViewById(R.id.chk_gapp_av5_7);
			chk_gapp_av5_8 = (CheckBox)v.findViewById(R.id.chk_gapp_av5_8);
			chk_gapp_av5_9 = (CheckBox)v.findViewById(R.id.chk_gapp_av5_9);
			chk_gapp_av5_10 = (CheckBox)v.findViewById(R.id.chk_gapp_av5_10);
			chk_gapp_av5_11 = (CheckBox)v.findViewById(R.id.chk_gapp_av5_11);
			chk_gapp_av5_12 = (CheckBox)v.findViewById(R.id.chk_gapp_av5_12);
			chk_gapp_av5_13 = (CheckBox)v.findViewById(R.id.chk_gapp_av5_13);
			chk_gapp_av5_14 = (CheckBox)v.findViewById(R.id.chk_gapp_av5_14);
			chk_gapp_av5_15 = (CheckBox)v.findViewById(R.id.chk_gapp_av5_15);
			chk_gapp_av5_16 = (CheckBox)v.findViewById(R.id.chk_gapp_av5_16);
			chk_gapp_av5_17 = (CheckBox)v.findViewById(R.id.chk_gapp_av5_17);
			chk_gapp_av5_18 = (CheckBox)v.findViewById(R.id.chk_gapp_av5_18);
			chk_gapp_av5_19 = (CheckBox)v.findViewById(R.id.chk_gapp_av5_19);
			chk_gapp_av5_20 = (CheckBox)v.findViewById(R.id.chk_gapp_av5_20);
			chk_gapp_av5_21 = (CheckBox)v.findViewById(R.id.chk_gapp_av5_21);
			chk_gapp_av5_22 = (CheckBox)v.findViewById(R.id.chk_gapp_av5_22);
			chk_gapp_av5_23 = (CheckBox)v.findViewById(R.id.chk_gapp_av5_23);
			chk_gapp_av5_24 = (CheckBox)v.findViewById(R.id.chk_gapp_av5_24);
			
			// Only the labels get this listener; the checkboxes keep their own default toggling,
			// and both routes change the same checked state.
			txv_gapp_av5_1.setOnClickListener(this);
			txv_gapp_av5_2.setOnClickListener(this);
			txv_gapp_av5_3.setOnClickListener(this);
			txv_gapp_av5_4.setOnClickListener(this);
			txv_gapp_av5_5.setOnClickListener(this);
			txv_gapp_av5_6.setOnClickListener(this);
			txv_gapp_av5_7.setOnClickListener(this);
			txv_gapp_av5_8.setOnClickListener(this); 
			txv_gapp_av5_9.setOnClickListener(this);
			txv_gapp_av5_10.setOnClickListener(this);
			txv_gapp_av5_11.setOnClickListener(this);
			txv_gapp_av5_12.setOnClickListener(this);
			txv_gapp_av5_13.setOnClickListener(this);
			txv_gapp_av5_14.setOnClickListener(this);
			txv_gapp_av5_15.setOnClickListener(this);
			txv_gapp_av5_16.setOnClickListener(this);
			txv_gapp_av5_17.setOnClickListener(this);
			txv_gapp_av5_18.setOnClickListener(this);
			txv_gapp_av5_19.setOnClickListener(this);
			txv_gapp_av5_20.setOnClickListener(this);
			txv_gapp_av5_21.setOnClickListener(this);
			txv_gapp_av5_22.setOnClickListener(this);
			txv_gapp_av5_23.setOnClickListener(this);
			txv_gapp_av5_24.setOnClickListener(this);
			
	    }
		catch (Exception ex) {
			Log.e(TAG, "onCreateView: " + ex.toString());	
		}
	    
		return v;
		
    }
	
	 @Override
	 public void AsynkThread() throws Exception {
		 
		 // Runs the service call with the profile names the continue branch already stored in
		 // perfil.
		 HashMap<String, Object> parames;
		 
		 try{
		
			 // A fresh service client is built on each call from the fixed host.
			 PmeWS ws = new PmeWS(host);					
			 parames = new HashMap<String, Object>();
			 
			 // The user id comes from preferences, falling back to an empty string when none was
			 // stored.
			 parames.put("usuario", this.prefs.getString("idUsuario", ""));
			 // perfil[0] is the top-ranked profile name and perfil[1] the second, as set in
			 // onClick before the async runner was started.
			 parames.put("perfila", perfil[0]);
			 parames.put("perfilb", perfil[1]);
			 
			 arr_ws = ws.getPerfilProfissional(parames);
		}
		catch (Exception ex) {
			Log.e(TAG, "AsynkThread: " + ex.toString());	
		}
	 }
	 @Override
	 public void AsynkUI() {
			
		 try{
			 // Every value saved here was computed in onClick; nothing from arr_ws is read.
			 SharedPreferences.Editor editor = prefs.edit();
			 editor.putString("gapp_perfilA", perfil[0]);
			 editor.putString("gapp_perfilB", perfil[1]);
			 // The two slots are concatenated with no separator, so slot 0's text runs straight
			 // into slot 1's.
			 editor.putString("gapp_gosto", gosto[0]+gosto[1]);
			 editor.putString("gapp_valores", valores[0]+valores[1]);
			 editor.putString("gapp_comoseve", comoseve[0]+comoseve[1]);
			 editor.putString("gapp_comoevisto", comoevisto[0]+comoevisto[1]);
			 editor.putString("gapp_evita", evita[0]+evita[1]);
			 editor.putString("gapp_areas", this.areas);
			 editor.putString("gapp_cursos", this.cursos);
			 // Marks the questionnaire as completed in the same preferences store.
			 editor.putBoolean("gapp_feito", true);
			 
			 // commit writes synchronously, so the saved values are in place before the page is
			 // replaced.
			 editor.commit();
			 
			 // Receives the same values just saved: the perfil array itself, the five joined texts
			 // and the two HTML tables.
			 GappFimFragment frag = new GappFimFragment(perfil,gosto[0]+gosto[1],valores[0]+valores[1],comoseve[0]+comoseve[1],comoevisto[0]+comoevisto[1],
					 evita[0]+evita[1],this.areas,this.cursos);
	 		 FragmentManager fm = getFragmentManager();
	         FragmentTransaction trans = fm.beginTransaction();
	         
	         // Replaces whatever sits in content_frame; adding the transaction to the back stack
	         // lets the back button return to this page.
	         trans.replace(R.id.content_frame, frag);
	         trans.addToBackStack(null);
	         trans.commit();
		}
		catch (Exception ex) {
			Log.e(TAG, "AsynkUI: " + ex.toString());	
		}
	}
	
	@Override
	public void onClick(View v) {
		
		
		try {
			
			HomeActivity.setAlphaView(v);
			
			// Label ids toggle their box, the continue id runs the scoring, and any other id falls
			// through to default and does nothing.
			switch (v.getId()){
			// Each label case inverts its box: a ticked box becomes unticked and an unticked one
			// ticked.
			case R.id.txv_gapp_av5_1:
				
				if (chk_gapp_av5_1.isChecked()) {
					chk_gapp_av5_1.setChecked(false);
				} else {
					chk_gapp_av5_1.setChecked(true);
				}
				
				break;
			case R.id.txv_gapp_av5_2:
				
				if (chk_gapp_av5_2.isChecked()) {
					chk_gapp_av5_2.setChecked(false);
				} else {
					chk_gapp_av5_2.setChecked(true);
				}
				
				break;
			case R.id.txv_gapp_av5_3:
				
				if (chk_gapp_av5_3.isChecked()) {
					chk_gapp_av5_3.setChecked(false);
				} else {
					chk_gapp_av5_3.setChecked(true);
				}
				
				break;
			case R.id.txv_gapp_av5_4:
				
				if (chk_gapp_av5_4.isChecked()) {
					chk_gapp_av5_4.setChecked(false);
				} else {
					chk_gapp_av5_4.setChecked(true);
				}
				
				break;
			case R.id.txv_gapp_av5_5:
				
				if (chk_gapp_av5_5.isChecked()) {
					chk_gapp_av5_5.setChecked(false);
				} else {
					chk_gapp_av5_5.setChecked(true);
				}
				
				break;
			case R.id.txv_gapp_av5_6:
				
				if (chk_gapp_av5_6.isChecked()) {
					chk_gapp_av5_6.setChecked(false);
				} else {
					chk_gapp_av5_6.setChecked(true);
				}
				
				break;
			case R.id.txv_gapp_av5_7:
				
				if (chk_gapp_av5_7.isChecked()) {
					chk_gapp_av5_7.setChecked(false);
				} else {
					chk_gapp_av5_7.setChecked(true);
				}
				
				break;
			case R.id.txv_gapp_av5_8:
				
				if (chk_gapp_av5_8.isChecked()) {
					chk_gapp_av5_8.setChecked(false);
				} else {
					chk_gapp_av5_8.setChecked(true);
				}
				
				break;
			case R.id.txv_gapp_av5_9:
			
			if (chk_gapp_av5_9.isChecked()) {
				chk_gapp_av5_9.setChecked(false);
			} else {
				chk_gapp_av5_9.setChecked(true);
			}
			
			break;
			case R.id.txv_gapp_av5_10:
				
				if (chk_gapp_av5_10.isChecked()) {
					chk_gapp_av5_10.setChecked(false);
				} else {
					chk_gapp_av5_10.setChecked(true);
				}
				
				break;
			case R.id.txv_gapp_av5_11:
				
				if (chk_gapp_av5_11.isChecked()) {
					chk_gapp_av5_11.setChecked(false);
				} else {
					chk_gapp_av5_11.setChecked(true);
				}
				
				break;
			case R.id.txv_gapp_av5_12:
				
				if (chk_gapp_av5_12.isChecked()) {
					chk_gapp_av5_12.setChecked(false);
				} else {
					chk_gapp_av5_12.setChecked(true);
				}
				
				break;
			case R.id.txv_gapp_av5_13:
				
				if (chk_gapp_av5_13.isChecked()) {
					chk_gapp_av5_13.setChecked(false);
				} else {
					chk_gapp_av5_13.setChecked(true);
				}
				
				break;
			case R.id.txv_gapp_av5_14:
				
				if (chk_gapp_av5_14.isChecked()) {
					chk_gapp_av5_14.setChecked(false);
				} else {
					chk_gapp_av5_14.setChecked(true);
				}
				
				break;
			case R.id.txv_gapp_av5_15:
				
				if (chk_gapp_av5_15.isChecked()) {
					chk_gapp_av5_15.setChecked(false);
				} else {
					chk_gapp_av5_15.setChecked(true);
				}
				
				break;
			case R.id.txv_gapp_av5_16:
				
				if (chk_gapp_av5_16.isChecked()) {
					chk_gapp_av5_16.setChecked(false);
				} else {
					chk_gapp_av5_16.setChecked(true);
				}
				
				break;
			case R.id.txv_gapp_av5_17:
				
				if (chk_gapp_av5_17.isChecked()) {
					chk_gapp_av5_17.setChecked(false);
				} else {
					chk_gapp_av5_17.setChecked(true);
				}
				
				break;
			case R.id.txv_gapp_av5_18:
				
				if (chk_gapp_av5_18.isChecked()) {
					chk_gapp_av5_18.setChecked(false);
				} else {
					chk_gapp_av5_18.setChecked(true);
				}
				
				break;
			case R.id.txv_gapp_av5_19:
				
				if (chk_gapp_av5_19.isChecked()) {
					chk_gapp_av5_19.setChecked(false);
				} else {
					chk_gapp_av5_19.setChecked(true);
				}
				
				break;
			
			case R.id.txv_gapp_av5_20:
				
				if (chk_gapp_av5_20.isChecked()) {
					chk_gapp_av5_20.setChecked(false);
				} else {
					chk_gapp_av5_20.setChecked(true);
				}
				
				break;
			case R.id.txv_gapp_av5_21:
			
			if (chk_gapp_av5_21.isChecked()) {
				chk_gapp_av5_21.setChecked(false);
			} else {
				chk_gapp_av5_21.setChecked(true);
			}
			
			break;
			case R.id.txv_gapp_av5_22:
				
				if (chk_gapp_av5_22.isChecked()) {
					chk_gapp_av5_22.setChecked(false);
				} else {
					chk_gapp_av5_22.setChecked(true);
				}
				
				break;
			case R.id.txv_gapp_av5_23:
				
				if (chk_gapp_av5_23.isChecked()) {
					chk_gapp_av5_23.setChecked(false);
				} else {
					chk_gapp_av5_23.setChecked(true);
				}
				
				break;
			case R.id.txv_gapp_av5_24:
				
				if (chk_gapp_av5_24.isChecked()) {
					chk_gapp_av5_24.setChecked(false);
				} else {
					chk_gapp_av5_24.setChecked(true);
				}
				
				break;
			// Scoring runs only here; the result fields are rebuilt from the current boxes on each
			// press, so pressing again after changing boxes gives fresh totals.
			case R.id.btn_gapp_avaliacao5_continuar:
				
				
				// Turns each box into 0 or 1 so the totals below are plain sums of ticked
				// statements.
				if (chk_gapp_av5_1.isChecked()){   
			        perg1 = 1;
				}else{
					perg1 = 0;
				}
		   
				if (chk_gapp_av5_2.isChecked()){   
					perg2 = 1;
				}else{
					perg2 = 0;
				}
		   
				if (chk_gapp_av5_3.isChecked()){   
					perg3 = 1;
				}else{
					perg3 = 0;
				}
		   
				if (chk_gapp_av5_4.isChecked()){   
					perg4 = 1;
				}else{
					perg4 = 0;
				}
		   
				if (chk_gapp_av5_5.isChecked()){   
					perg5 = 1;
				}else{
					perg5 = 0;
				}
		   
				if (chk_gapp_av5_6.isChecked()){   
					perg6 = 1;
				}else{
					perg6 = 0;
				}
		   
				if (chk_gapp_av5_7.isChecked()){   
					perg7 = 1;
				}else{
					perg7 = 0;
				}
		   
				if (chk_gapp_av5_8.isChecked()){   
					perg8 = 1;
				}else{
					perg8 = 0;
				}
		   
				if (chk_gapp_av5_9.isChecked()){   
			        perg9 = 1;
				}else{
					perg9 = 0;
				}
		   
				if (chk_gapp_av5_10.isChecked()){   
					perg10 = 1;
				}else{
					perg10 = 0;
				}
		   
				if (chk_gapp_av5_11.isChecked()){   
					perg11 = 1;
				}else{
					perg11 = 0;
				}
		   
				if (chk_gapp_av5_12.isChecked()){   
					perg12 = 1;
				}else{
					perg12 = 0;
				}
		   
				if (chk_gapp_av5_13.isChecked()){   
					perg13 = 1;
				}else{
					perg13 = 0;
				}
		   
				if (chk_gapp_av5_14.isChecked()){   
					perg14 = 1;
				}else{
					perg14 = 0;
				}
		   
				if (chk_gapp_av5_15.isChecked()){   
					perg15 = 1;
				}else{
					perg15 = 0;
				}
		   
				if (chk_gapp_av5_16.isChecked()){   
			        perg16 = 1;
				}else{
					perg16 = 0;
				}
		   
				if (chk_gapp_av5_17.isChecked()){   
					perg17 = 1;
				}else{
					perg17 = 0;
				}
		   
				if (chk_gapp_av5_18.isChecked()){   
					perg18 = 1;
				}else{
					perg18 = 0;
				}
		   
				if (chk_gapp_av5_19.isChecked()){   
					perg19 = 1;
				}else{
					perg19 = 0;
				}
		   
				if (chk_gapp_av5_20.isChecked()){   
					perg20 = 1;
				}else{
					perg20 = 0;
				}
				
				if (chk_gapp_av5_21.isChecked()){   
			        perg21 = 1;
				}else{
					perg21 = 0;
				}
		   
				if (chk_gapp_av5_22.isChecked()){   
					perg22 = 1;
				}else{
					perg22 = 0;
				}
		   
				if (chk_gapp_av5_23.isChecked()){   
					perg23 = 1;
				}else{
					perg23 = 0;
				}
		   
				if (chk_gapp_av5_24.isChecked()){   
					perg24 = 1;
				}else{
					perg24 = 0;
				}
				
				// Statement k feeds group ((k - 1) mod 6) + 1, so statements 1, 7, 13 and 19 feed
				// group 1. Example: a previous group 1 total of 2 with boxes 1 and 13 ticked gives
				// 2 + 1 + 0 + 1 + 0 = 4.
				result_av5_n1 = result_av4_n1 + perg1 + perg7 + perg13 + perg19;
				result_av5_n2 = result_av4_n2 + perg2 + perg8 + perg14 + perg20;
				result_av5_n3 = result_av4_n3 + perg3 + perg9 + perg15 + perg21;
				result_av5_n4 = result_av4_n4 + perg4 + perg10 + perg16 + perg22;
				result_av5_n5 = result_av4_n5 + perg5 + perg11 + perg17 + perg23;
				result_av5_n6 = result_av4_n6 + perg6 + perg12 + perg18 + perg24;
				
				
				// List index 0 to 5 holds the total of groups 1 to 6; the ranking loop overwrites
				// its entries.
				ArrayList<Integer> maior = new ArrayList<Integer>();
				
				
				maior.add(0, result_av5_n1);
				maior.add(1, result_av5_n2);
				maior.add(2, result_av5_n3);
				maior.add(3, result_av5_n4);
				maior.add(4, result_av5_n5);
				maior.add(5, result_av5_n6);
				
				
				// Row r holds {group index, total} for rank r, row 0 being the highest.
				final Integer[][] arraymaior = new Integer[6][2];
				
				// orders the six totals from highest to lowest as {index, value}
				for (int place = 0; place <= 5; place++ ) {

					// Starting below zero lets the first total of zero or more win the first
					// comparison.
					int maxValue = -1;

				    for (int index = 0; index < maior.size(); index++) {
				    	
				        // Strict greater-than keeps the first of equal totals, so ties go to the
				        // lower group index.
				        if (maior.get(index) > maxValue) {
				            maxValue = maior.get(index);
				            
				            arraymaior[place][0] = index;
				            arraymaior[place][1] = maior.get(index);
				                        
				        }
				        
				    }

				    
				    // Example: totals [3, 5, 5, 1, 0, 2] give rows (1,5), (2,5), (0,3), (5,2),
				    // (3,1), (4,0); group index 1 outranks 2 because it comes first.
				    int remove = arraymaior[place][0];
				    
				    // The picked entry is set to -1, which cannot beat the starting maxValue, so
				    // each group is ranked exactly once when all totals are zero or more.
				    maior.set(remove, -1);
				    

				}

				// fin[r] is the letter of the group at rank r: index 0 maps to "a" through index 5
				// to "f". The example above gives b, c, a, f, d, e.
				int i = 0;
				String[] fin = new String[6];
				
				for(Integer[] integers : arraymaior) {
					
					Integer k = integers[0];
					if (k == 0) {
						fin[i] = "a";
					} else if (k == 1) {
						fin[i] = "b";
					} else if (k == 2) {
						fin[i] = "c";
					} else if (k == 3) {
						fin[i] = "d";
					} else if (k == 4) {
						fin[i] = "e";
					} else if (k == 5) {
						fin[i] = "f";
					}
					
					i++;
					
				}
				
				// The top letter picks the six texts for slot 0, one branch per letter.
				if (fin[0] == "a") {
					perfil[0] = "Realista";
					gosto[0] = "Uso de máquinas ferramentas e coisas.";
					valores[0] = "Recompensa financeira para realizações observáveis.";
					comoseve[0] = "Pratico conservador, tendo mais habilidades mecânicas do que sociais.";
					comoevisto[0] = "Normal, franco.";
					evita[0] = "Interação com outras pessoas.";
				} else if (fin[0] == "b") {
					perfil[0] = "Investigador";
					gosto[0] = "Explorar e entender coisas e eventos.";
					valores[0] = "Conhecimento e aprendizagem.";
					comoseve[0] = "Analítico inteligente, cético tendo mais habilidades acadêmicas do que sociais.";
					comoevisto[0] = "Inteligente e introvertido.";
					evita[0] = "Ter que persuadir outras pessoas ou vender coisas.";
				} else if (fin[0] == "c") {
					perfil[0] = "Social";
					gosto[0] = "Ajudar, ensinar tratar aconselhar ou servir outros.";
					valores[0] = "Trabalho para o bem estar dos outros e serviço sociais.";
					comoseve[0] = "Compreensivo em relações aos sentimentos dos outros, paciente com mais habilidades sociais do que mecânica.";
					comoevisto[0] = "Útil, agradável disposto.";
					evita[0] = "Atividades mecânicas e técnicas.";
				} else if (fin[0] == "d") {
					perfil[0] = "Convencional";
					gosto[0] = "Seguir ordens atingir objetivos claros.";
					valores[0] = "Ganhar dinheiro Ter poder em ocupações sociais comerciais ou políticas.";
					comoseve[0] = "Mais habilidades técnicas em negócios ou produção do que artística.";
					comoevisto[0] = "Cuidadoso seguidor de regras.";
					evita[0] = "Trabalhos sem direção clara.";
				} else if (fin[0] == "e") {
					perfil[0] = "Empreendedor";
					gosto[0] = "Persuadir e dirigir outros.";
					valores[0] = "Dinheiro e Status social.";
					comoseve[0] = "Mais habilidade persuasiva do que cientifica.";
					comoevisto[0] = "Energético articulado em estar com as pessoas.";
					evita[0] = "Tópicos cientificos e intelectuais complicados.";
				} else if (fin[0] == "f") {
					perfil[0] = "Artístico";
					gosto[0] = "Ler livros, atividades artísticas, musicas e escrita.";
					valores[0] = "Idéias criativas emoções ou sentimentos, estéticos.";
					comoseve[0] = "Aberto às experiências, inovador, intelectual e tendo mais habilidades criativas do que escriturárias.";
					comoevisto[0] = "Incomum desorganizado e criativo.";
					evita[0] = "Rotinas e Regras.";
				}
				
				// Same six text sets, filled into slot 1 from the second-ranked letter; since the
				// two ranks hold different groups, slot 1 always describes a different profile
				// than slot 0.
				if (fin[1] == "a") {
					perfil[1] = "Realista";
					gosto[1] = "Uso de máquinas ferramentas e coisas.";
					valores[1] = "Recompensa financeira para realizações observáveis.";
					comoseve[1] = "Pratico conservador, tendo mais habilidades mecânicas do que sociais.";
					comoevisto[1] = "Normal, franco.";
					evita[1] = "Interação com outras pessoas.";
				} else if (fin[1] == "b") {
					perfil[1] = "Investigador";
					gosto[1] = "Explorar e entender coisas e eventos.";
					valores[1] = "Conhecimento e aprendizagem.";
					comoseve[1] = "Analítico inteligente, cético tendo mais habilidades acadêmicas do que sociais.";
					comoevisto[1] = "Inteligente e introvertido.";
					evita[1] = "Ter que persuadir outras pessoas ou vender coisas.";
				} else if (fin[1] == "c") {
					perfil[1] = "Social";
					gosto[1] = "Ajudar, ensinar tratar aconselhar ou servir outros.";
					valores[1] = "Trabalho para o bem estar dos outros e serviço sociais.";
					comoseve[1] = "Compreensivo em relações aos sentimentos dos outros, paciente com mais habilidades sociais do que mecânica.";
					comoevisto[1] = "Útil, agradável disposto.";
					evita[1] = "Atividades mecânicas e técnicas.";
				} else if (fin[1] == "d") {
					perfil[1] = "Convencional";
					gosto[1] = "Seguir ordens atingir objetivos claros.";
					valores[1] = "Ganhar dinheiro Ter poder em ocupações sociais comerciais ou políticas.";
					comoseve[1] = "Mais habilidades técnicas em negócios ou produção do que artística.";
					comoevisto[1] = "Cuidadoso seguidor de regras.";
					evita[1] = "Trabalhos sem direção clara.";
				} else if (fin[1] == "e") {
					perfil[1] = "Empreendedor";
					gosto[1] = "Persuadir e dirigir outros.";
					valores[1] = "Dinheiro e Status social.";
					comoseve[1] = "Mais habilidade persuasiva do que cientifica.";
					comoevisto[1] = "Energético articulado em estar comas pessoas.";
					evita[1] = "Tópicos cientificos e intelectuais complicados.";
				} else if (fin[1] == "f") {
					perfil[1] = "Artístico";
					gosto[1] = "Ler livros, atividades artísticas, musicas e escrita.";
					valores[1] = "Idéias criativas emoções ou sentimentos, estéticos.";
					comoseve[1] = "Aberto às experiências, inovador, intelectual e tendo mais habilidades criativas do que escriturárias.";
					comoevisto[1] = "Incomum desorganizado e criativo.";
					evita[1] = "Rotinas e Regras.";
				}
				
				// Area and course tables are chosen by priority: "f" anywhere in the top two wins,
				// then "a" or "b", then the rest. Example: top two b and f take this first set.
				if(fin[0] == "f" || fin[1] == "f"){
					
					// Markup with one row per suggested area, each cell using class style5.
					areas = "<table   border='0' cellspacing='5' cellpadding='0'>" + 
		            "    <tr>" +
		            "       <td  ><span class='style5'>- PUBLICIDADE</span></td>" +
		            "    </tr>" +
		            "    <tr>" +
		            "       <td class='style5'>- ARQUITETURA</td>" +
		            "    </tr>" +
		            "    <tr>" +
		            "       <td class='style5'>- EDITORA (JORNAIS E REVISTAS) </td>" +
		            "    </tr>" +
		            "    <tr>" +
		            "       <td class='style5'>- GR&Aacute;FICA</td>" +
		            "    </tr>" +
		            "    <tr>" +
		            "      <td class='style5'>- DESENVOLVIMENTO DE SITES </td>" +
		            "   </tr>" +
		            "</table>";

					// Course list as markup, one row per course, in the same table style.
					cursos = "<table   border='0' cellspacing='5' cellpadding='0'>" + 
				    "<tr><td><span class='style5'>- OPERADOR DE COMPUTADOR (Windows, Work, Excel, Power Point e Internet)</span></td></tr>" +
				    "<tr><td><span class='style5'>- DESIGNER GRÁFICO (Corel, Photoshop, Indesign e Pagemaker)</span></td></tr>" +
				    "<tr><td><span class='style5'>- WEB DESIGN (Html, Flash, Fireworks, Dreamweaver, Frontpage e Php)</span></td></tr>" +
				    "<tr><td><span class='style5'>- PERSONAL CAD (Autocad mód I, Autocad mód II, 3D Studio mód I e 3D Studio mód II)</span></td></tr>" +
				    "<tr><td><span class='style5'>- GOOGLE E REDES SOCIAIS</span></td></tr>" +
				    "<tr><td><span class='style5'>- MONTAGEM E MANUTENÇÃO</span></td></tr>" +
				    "<tr><td><span class='style5'>- PROPAGANDA & MARKETING</span></td></tr>" +
				    "<tr><td><span class='style5'>- INGLÊS (English for Life)</span></td></tr>" +
				    "<tr><td><span class='style5'>- ADMINISTRAÇÃO EM VENDAS BILÍNGUE (Excel, Power Point, Vendas, Telemarketing, Atendimento ao Cliente e Inglês)</span></td></tr>" +
				  "</table>";
					
					
				} else {
					// Reached only when neither top group is "f"; either top group being "a" or
					// "b" picks this set.
					if (fin[0] == "b" || fin[1] == "b" || fin[0] == "a" || fin[1] == "a" ) {
						// Area rows for this branch, in the same table markup as the other sets.
						areas = "<table   border='0' cellspacing='5' cellpadding='0'>" + 
					            "    <tr>" +
					            "       <td  ><span class='style5'>- PROFESSOR</span></td>" +
					            "    </tr>" +
					            "    <tr>" +
					            "       <td class='style5'>- ANALISTA DE SISTEMAS</td>" +
					            "    </tr>" +
					            "    <tr>" +
					            "       <td class='style5'>- ENGENHEIRO</td>" +
					            "    </tr>" +
					            "    <tr>" +
					            "       <td class='style5'>- CONTADOR</td>" +
					            "    </tr>" +
					            "    <tr>" +
					            "      <td class='style5'>- PROGRAMADOR</td>" +
					            "   </tr>" +
					            "      <tr>" +
					            "      <td class='style5'>- ASSISTENTE FINANCEIRO</td>" +
					            "   </tr>" +
					            "</table>";

						// Course rows for this branch, built the same way.
						cursos = "<table  border='0' cellspacing='5' cellpadding='0'>" + 
					    "    <tr><td  ><span class='style5'>- OPERADOR DE COMPUTADOR (Windows, Work, Excel, Power Point e Internet)</span></td></tr>" +
					    "<tr><td  ><span class='style5'>- PROGRAMADOR (Lógica, Delphi I, Delphi II, Visual Basic I, Visual Basic II, Access, Java I e JavaII)</span></td></tr>" +
					    "<tr><td  ><span class='style5'>- PERSONAL CAD (Autocad mód I, Autocad mód II, 3D Studio mód I e 3D Studio mód II)</span></td></tr>" +
					    "<tr><td  ><span class='style5'>- ADMINISTRAÇÃO CONTÁBIL BILÍNGUE (Excel, Excel Avançado, Matemática Financeira, Adm Financeira, Contabilidade, Técnicas Administrativas e Inglês)</span></td></tr>" +
					    "<tr><td  ><span class='style5'>- GESTÃO FINANCEIRA (Crédito, Custos, Cobrança, Estoque e Compras, Liderança e Adm Financeira)</span></td></tr>" +
					    "<tr><td  ><span class='style5'>- CONTABILIDADE COM ESCRITA FISCAL</span></td></tr>" +
					    "<tr><td  ><span class='style5'>- MATEMÁTICA FINANCEIRA</span></td></tr>" +
					    "<tr><td  ><span class='style5'>- ADMINISTRAÇÃO FINANCEIRA</span></td></tr>" +
					  "</table>";
						
					} else {
						
						// Reached when both top groups are among "c", "d" and "e".
						areas = "<table   border='0' cellspacing='5' cellpadding='0'>" + 
							    "    <tr>" +
							    "       <td  ><span class='style5'>- GERENTE DE DEPARTAMENTO</span></td>" +
							    "    </tr>" +
							    "    <tr>" +
							    "       <td class='style5'>- SUPERVISOR DE VENDAS</td>" +
							    "    </tr>" +
							    "    <tr>" +
							    "       <td class='style5'>- SECRETÁRIA EXECUTIVA</td>" +
							    "    </tr>" +
							    "    <tr>" +
							    "       <td class='style5'>- AUXILIAR ADMINISTRATIVO</td>" +
							    "    </tr>" +
							    "    <tr>" +
							    "      <td class='style5'>- ATENDIMENTO AO CLIENTE</td>" +
							    "   </tr>" +
							    "   <tr>" +
							    "      <td class='style5'>- ÁREAS DA SAÚDE</td>" + 
							    "   </tr>" +
							    "   <tr>" +
							    "      <td class='style5'>- CONCURSO PÚBLICO</td>" +
							    "   </tr>" +
							    "   <tr>" +
							    "      <td class='style5'>- SETOR INDUSTRIAL</td>" +
							    "   </tr>" +
							    "</table>";

							// Course rows for the last branch; every branch assigns both areas and
							// cursos before the async step reads them.
							cursos = "<table   border='0' cellspacing='5' cellpadding='0'>" + 
							    "    <tr><td  ><span class='style5'>- OPERADOR DE COMPUTADOR (Windows, Work, Excel, Power Point e Internet)</span></td></tr>" +
							    "<tr><td  ><span class='style5'>- ROTINAS ADMINISTRATIVAS (Depto Pessoal, Secretariado, Contabilidade, Adm Financeira, Matemática Financeira, Propaganda e Mkt, Turismo e Hotelaria)</span></td></tr>" +
							    "<tr><td  ><span class='style5'>- PROFISSIONAL DA SAÚDE (Atendente de Farmácia, Auxiliar Médico, Auxiliar Odontológico e Técnicas de Recepção)</span></td></tr>" +
							    "<tr><td  ><span class='style5'>- OPERADOR DE CAIXA COM ATENDIMENTO AO CLIENTE</span></td></tr>" +
							    "<tr><td  ><span class='style5'>- TÉCNICAS ADMINISTRATIVAS COM LOGÍSTICA</span></td></tr>" +
							    "<tr><td  ><span class='style5'>- EXCEL AVANÇADO</span></td></tr>" +
							    "<tr><td  ><span class='style5'>- ADMINISTRAÇÃO EM VENDAS BILÍNGUE (Excel, Power Point, Vendas, Telemarketing, Atendimento ao Cliente e Inglês)</span></td></tr>" +
							    "<tr><td  ><span class='style5'>- ADMINISTRAÇÃO DE PESSOAL BILÍNGUE (Excel, Excel Avançado, Power Point, Secretariado, Depto Pessoal, Técnicas Administrativas e Inglês)</span></td></tr>" +
							    "<tr><td  ><span class='style5'>- TURISMO E HOTELARIA</span></td></tr>" +
							    "<tr><td  ><span class='style5'>- AÇÚCAR E ÁLCOOL</span></td></tr>" +
							    "<tr><td  ><span class='style5'>- PETRÓLEO E GÁS</span></td></tr>" +
							    "<tr><td  ><span class='style5'>- FERAS DO ENEM</span></td></tr>" +
							    "<tr>" +
							  "</table>";
					}
				}
				
				
				// Hands this object, with all result fields now set, to the base class, which
				// takes the AsynkInterface callbacks AsynkThread and AsynkUI.
				super.AsynkInterface(this);
				break;
			default:
				break;
			}
				
				
				
		} catch (Exception ex) {
			// Any exception during a click is logged; whatever steps ran before it keep their
			// effects.
			Log.e(TAG, "onClick: " + ex.toString());		
		}
	}

	/**
	 * Left empty; present because the class implements the item-selection listener interface.
	 */
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		
	}

	/**
	 * Left empty for the same interface.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	
}
