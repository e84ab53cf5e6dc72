/*
 * Shows twelve spinners that each offer a score from 0 to 10. When the continue button is pressed,
 * the fragment first pings host through Methods.ping. If the ping succeeds, it sums the questions
 * in fixed pairs, question k with question k+6, into six totals. It passes those totals to
 * GappAvaliacao2Fragment and swaps that fragment into content_frame on the back stack. The
 * AsynkInterface and item-selection callbacks have empty bodies.
 */
package com.fenvono.pme.gapp;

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
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.fenvono.biblioteca.lib.asynk.AsynkInterface;
import com.fenvono.biblioteca.lib.repository.Methods;
import com.fenvono.pme.HomeActivity;
import com.fenvono.pme.R;
import com.fenvono.pme.FenvonoFragment;

public class GappAvaliacao1Fragment extends FenvonoFragment implements View.OnClickListener, AsynkInterface, AdapterView.OnItemSelectedListener{

	private static final String TAG = "PME-GappAvaliacao1Fragment";
	private Context ctx;

	private static final String NOME_PREFS = "PREFS";
	private SharedPreferences prefs;

	private Spinner spn_av1_q1, spn_av1_q2, spn_av1_q3, spn_av1_q4, spn_av1_q5, spn_av1_q6,
	spn_av1_q7, spn_av1_q8, spn_av1_q9, spn_av1_q10, spn_av1_q11, spn_av1_q12;

	private String action = "";
	private String msg = "";

	/**
	 * Used only as the target of the connectivity check in onClick.
	 */
	private final String host = "http://www.servidor.example";

	/**
	 * Each result field holds one pair total, so its range is 0 to 20.
	 */
	private int result_av1_n1;
	private int result_av1_n2;
	private int result_av1_n3;
	private int result_av1_n4;
	private int result_av1_n5;
	private int result_av1_n6;

	/**
	 * Position i holds the text of i, so a selected item parses straight to the score shown and
	 * position 0 means "0".
	 */
	private String[] resps = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_gapp_avaliacao1, container, false);
		try {
			// The application context is used for the preferences, the spinner adapter and the
			// no-connection toast.
			ctx = getActivity().getApplicationContext();
			prefs = ctx.getSharedPreferences(NOME_PREFS, Context.MODE_PRIVATE);
			v.findViewById(R.id.btn_gapp_avaliacao1_continuar).setOnClickListener(this);
			((HomeActivity) getActivity()).setTitle("Perfil Profissional");

			// Spinners
			spn_av1_q1 = (Spinner) v.findViewById(R.id.spn_av1_q1);
			spn_av1_q2 = (Spinner) v.findViewById(R.id.spn_av1_q2);
			spn_av1_q3 = (Spinner) v.findViewById(R.id.spn_av1_q3);
			spn_av1_q4 = (Spinner) v.findViewById(R.id.spn_av1_q4);
			spn_av1_q5 = (Spinner) v.findViewById(R.id.spn_av1_q5);
			spn_av1_q6 = (Spinner) v.findViewById(R.id.spn_av1_q6);
			spn_av1_q7 = (Spinner) v.findViewById(R.id.spn_av1_q7);
			spn_av1_q8 = (Spinner) v.findViewById(R.id.spn_av1_q8);
			spn_av1_q9 = (Spinner) v.findViewById(R.id.spn_av1_q9);
			spn_av1_q10 = (Spinner) v.findViewById(R.id.spn_av1_q10);
			spn_av1_q11 = (Spinner) v.findViewById(R.id.spn_av1_q11);
			spn_av1_q12 = (Spinner) v.findViewById(R.id.spn_av1_q12);

			// One adapter instance is shared by all twelve spinners, since they offer the same
			// answer list.
			ArrayAdapter<String> respsAdapter =  new ArrayAdapter <String> (ctx, R.layout.spinner_text, resps);
			respsAdapter.setDropDownViewResource(R.layout.spinner_dropdown_text);

			spn_av1_q1.setAdapter(respsAdapter);
			spn_av1_q2.setAdapter(respsAdapter);
			spn_av1_q3.setAdapter(respsAdapter);
			spn_av1_q4.setAdapter(respsAdapter);
			spn_av1_q5.setAdapter(respsAdapter);
			spn_av1_q6.setAdapter(respsAdapter);
			spn_av1_q7.setAdapter(respsAdapter);
			spn_av1_q8.setAdapter(respsAdapter);
			spn_av1_q9.setAdapter(respsAdapter);
			spn_av1_q10.setAdapter(respsAdapter);
			spn_av1_q11.setAdapter(respsAdapter);
			spn_av1_q12.setAdapter(respsAdapter);

			// Every spinner starts at position 0, so an untouched question counts as 0 in the
			// totals.
			setDefaultSpinners();

		} catch (Exception e) {
			Log.e(TAG, "onCreateView: "+e.toString());
		}
		return v;
	}

	/**
	 * Needs the twelve spinner fields assigned by onCreateView first; calling it earlier throws
	 * NullPointerException.
	 */
	private void setDefaultSpinners() {
		spn_av1_q1.setSelection(0);
		spn_av1_q2.setSelection(0);
		spn_av1_q3.setSelection(0);
		spn_av1_q4.setSelection(0);
		spn_av1_q5.setSelection(0);
		spn_av1_q6.setSelection(0);
		spn_av1_q7.setSelection(0);
		spn_av1_q8.setSelection(0);
		spn_av1_q9.setSelection(0);
		spn_av1_q10.setSelection(0);
		spn_av1_q11.setSelection(0);
		spn_av1_q12.setSelection(0);
	}

	/**
	 * Empty body: this fragment does no background work.
	 */
	@Override
	public void AsynkThread() throws Exception {

	}

	@Override
	public void AsynkUI() {

	}

	@Override
	public void onClick(View v) {
		try {
			HomeActivity.setAlphaView(v);

			// Totals are computed only when the ping succeeds; otherwise a toast asks for a
			// connection and the page stays.
			if(Methods.ping(host, ctx)){
				// Worked example: q1 at "7" and q7 at "4" give result_av1_n1 = 7 + 4 = 11; the
				// other five totals pair q2/q8 through q6/q12 the same way.
				result_av1_n1 = Integer.parseInt(spn_av1_q1.getSelectedItem().toString()) + Integer.parseInt(spn_av1_q7.getSelectedItem().toString());
				result_av1_n2 = Integer.parseInt(spn_av1_q2.getSelectedItem().toString()) + Integer.parseInt(spn_av1_q8.getSelectedItem().toString());
				result_av1_n3 = Integer.parseInt(spn_av1_q3.getSelectedItem().toString()) + Integer.parseInt(spn_av1_q9.getSelectedItem().toString());
				result_av1_n4 = Integer.parseInt(spn_av1_q4.getSelectedItem().toString()) + Integer.parseInt(spn_av1_q10.getSelectedItem().toString());
				result_av1_n5 = Integer.parseInt(spn_av1_q5.getSelectedItem().toString()) + Integer.parseInt(spn_av1_q11.getSelectedItem().toString());
				result_av1_n6 = Integer.parseInt(spn_av1_q6.getSelectedItem().toString()) + Integer.parseInt(spn_av1_q12.getSelectedItem().toString());
			}else{
				// Sem internet
				Toast.makeText(ctx, "Por favor, conecte-se a internet para continuar",
						Toast.LENGTH_LONG).show();
				return;
			}

			// The six totals are handed over through the constructor in order n1 to n6.
			GappAvaliacao2Fragment frag = new GappAvaliacao2Fragment(result_av1_n1, result_av1_n2, result_av1_n3,
					result_av1_n4, result_av1_n5, result_av1_n6);
			FragmentManager fm = getFragmentManager();
			FragmentTransaction trans = fm.beginTransaction();
			trans.replace(R.id.content_frame, frag);
			// Adding to the back stack lets the back button return to these answers.
			trans.addToBackStack(null);
			trans.commit();

		} catch (Exception e) {
			// Any failure in this handler, such as a spinner left null after onCreateView failed,
			// is only logged, and the page stays.
			Log.e(TAG, "onClick: "+e.toString());
		}
	}

	/**
	 * Empty body: the totals are read from the spinners on click, not tracked per selection.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
