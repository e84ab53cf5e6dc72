/*
 * Shows the fragment_sobre layout with one button that swaps VagasFragment into content_frame. It
 * implements AsynkInterface with empty callbacks, so all its work happens in onCreateView and the
 * click handler.
 */
package com.fenvono.pme;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenvono.biblioteca.lib.asynk.AsynkInterface;

public class SobreFragment extends FenvonoFragment implements View.OnClickListener, AsynkInterface {

	private Context ctx;
	private final static String TAG = "PME-SobreFragment";
	private SharedPreferences prefs;
	private Button btn_ok;
	private static final String NOME_PREFS = "PREFS";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_sobre, container, false);
		ctx = getActivity();
		prefs = ctx.getSharedPreferences(NOME_PREFS,Context.MODE_PRIVATE);
		
		btn_ok = (Button) rootView.findViewById(R.id.btnok);
		btn_ok.setOnClickListener(this);
		
		return rootView;
	}

	/**
	 * Both callbacks are empty, and nothing in this class hands the fragment to AsynkInterface.
	 */
	@Override
	public void AsynkThread() throws Exception {
		
	}

	@Override
	public void AsynkUI() {
		
	}

	@Override
	public void onClick(View v) {
		HomeActivity.setAlphaView(v);
		
		VagasFragment vagas = new VagasFragment();
		FragmentManager fm = getFragmentManager();
		FragmentTransaction trans = fm.beginTransaction();
		trans.replace(R.id.content_frame, vagas);
		// Putting the replace on the back stack lets Back return to this screen instead of leaving
		// the activity.
		trans.addToBackStack(null);
		trans.commit();
	}
	
	
	
}
