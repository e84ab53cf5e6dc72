/*
 * Shows the third questionnaire page, on which 24 spinners each offer a rating from 0 to 5. On the
 * continue click, each chosen label is turned into a digit and the answers are added in groups of
 * four to six running totals that came from the previous page. The new totals go into a
 * GappAvaliacao4Fragment, which replaces this page in content_frame with a back-stack entry. The
 * incoming totals are given to the six-int constructor, kept in the arguments bundle and read back
 * in onCreateView, so the view setup depends on that constructor having run first.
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
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.fenvono.biblioteca.lib.asynk.AsynkInterface;
import com.fenvono.pme.HomeActivity;
import com.fenvono.pme.R;
import com.fenvono.pme.FenvonoFragment;

@SuppressLint("ValidFragment")
public class GappAvaliacao3Fragment extends FenvonoFragment implements View.OnClickListener, AsynkInterface, AdapterView.OnItemSelectedListener {
	
	//Fragment TAGS
	private final static String TAG ="PME-GappAvaliacao3Fragment";
	
	//Internet
	private final String host = "http://www.cursos.example";
	private String action ="";
	
	private String msg = "";
	
	/**
	 * Name of the private SharedPreferences file opened in onCreateView.
	 */
	private static final String NOME_PREFS = "PREFS";
	
	//VIEW TOOLS
	private String[] resps = new String[]{"não aprecia 0","1","2","3","4","5 aprecia muito"};

	/**
	 * The application context rather than the activity; it is used for the adapter and the
	 * preferences.
	 */
	private Context ctx;
	private SharedPreferences prefs;
	
	private Spinner spn_av3_q1;
	private Spinner spn_av3_q2;
	private Spinner spn_av3_q3;
	private Spinner spn_av3_q4;
	private Spinner spn_av3_q5;
	private Spinner spn_av3_q6;
	private Spinner spn_av3_q7;
	private Spinner spn_av3_q8;
	private Spinner spn_av3_q9;
	private Spinner spn_av3_q10;
	private Spinner spn_av3_q11;
	private Spinner spn_av3_q12;
	private Spinner spn_av3_q13;
	private Spinner spn_av3_q14;
	private Spinner spn_av3_q15;
	private Spinner spn_av3_q16;
	private Spinner spn_av3_q17;
	private Spinner spn_av3_q18;
	private Spinner spn_av3_q19;
	private Spinner spn_av3_q20;
	private Spinner spn_av3_q21;
	private Spinner spn_av3_q22;
	private Spinner spn_av3_q23;
	private Spinner spn_av3_q24;
	
	/**
	 * Totals from the previous page; set by the constructor and set again from the arguments in
	 * onCreateView.
	 */
	private int result_av2_n1;
	private int result_av2_n2;
	private int result_av2_n3;
	private int result_av2_n4;
	private int result_av2_n5;
	private int result_av2_n6;
	
	/**
	 * Totals worked out in onClick, each being the matching previous total plus four answers on
	 * this page.
	 */
	private int result_av3_n1;
	private int result_av3_n2;
	private int result_av3_n3;
	private int result_av3_n4;
	private int result_av3_n5;
	private int result_av3_n6;
	
	/**
	 * Takes the six totals from the previous page and stores them both in fields and in the
	 * arguments, in the order n1 to n6.
	 */
	public GappAvaliacao3Fragment(int result_av2_n1, int result_av2_n2, int result_av2_n3, int result_av2_n4, int result_av2_n5, int result_av2_n6){
		super();
		this.result_av2_n1 = result_av2_n1;
		this.result_av2_n2 = result_av2_n2;
		this.result_av2_n3 = result_av2_n3;
		this.result_av2_n4 = result_av2_n4;
		this.result_av2_n5 = result_av2_n5;
		this.result_av2_n6 = result_av2_n6;
		// Kept in the arguments too, so a recreated page still has them.
		Bundle totais = new Bundle();
		totais.putIntArray("totais", new int[] { this.result_av2_n1, this.result_av2_n2, this.result_av2_n3, this.result_av2_n4, this.result_av2_n5, this.result_av2_n6 });
		setArguments(totais);
	}

	/**
	 * Lets the framework create the fragment again; the fields are then filled only from the
	 * arguments bundle that was saved with it.
	 */
	public GappAvaliacao3Fragment() {
	}
	
	//sobrescreve o método da superclasse
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		//nota
		//inflater is used to inflate views in an activity
		//container is root container of the activity
		//savedInstanceState - If non-null, this fragment is being 
		//re-constructed from a previous saved state as given here.
		
		View view = inflater.inflate(R.layout.fragment_gapp_avaliacao3, container, false);
		// The previous page's totals, kept in the arguments so a recreated page still has them.
		int[] totais = getArguments().getIntArray("totais");
		// Index 0 to 5 follow the order in which the constructor packed the array, so totais must
		// hold at least six entries.
		result_av2_n1 = totais[0];
		result_av2_n2 = totais[1];
		result_av2_n3 = totais[2];
		result_av2_n4 = totais[3];
		result_av2_n5 = totais[4];
		result_av2_n6 = totais[5];
		
		// Any failure while setting up the views is logged and the view is still returned, so some
		// spinners may then stay null.
		try {
			ctx = this.getActivity().getApplicationContext();
			prefs = ctx.getSharedPreferences(NOME_PREFS, Context.MODE_PRIVATE);
			
			// The fragment itself handles the continue button, and that handler does all of the
			// scoring.
			view.findViewById(R.id.btn_gapp_avaliacao3_continuar).setOnClickListener(this);
			
			spn_av3_q1 = (Spinner) view.findViewById(R.id.spn_av3_q1);
			spn_av3_q2 = (Spinner) view.findViewById(R.id.spn_av3_q2);
			spn_av3_q3 = (Spinner) view.findViewById(R.id.spn_av3_q3);
			spn_av3_q4 = (Spinner) view.findViewById(R.id.spn_av3_q4);
			spn_av3_q5 = (Spinner) view.findViewById(R.id.spn_av3_q5);
			spn_av3_q6 = (Spinner) view.findViewById(R.id.spn_av3_q6);
			spn_av3_q7 = (Spinner) view.findViewById(R.id.spn_av3_q7);
			spn_av3_q8 = (Spinner) view.findViewById(R.id.spn_av3_q8);
			spn_av3_q9 = (Spinner) view.findViewById(R.id.spn_av3_q9);
			spn_av3_q10 = (Spinner) view.findViewById(R.id.spn_av3_q10);
			spn_av3_q11 = (Spinner) view.findViewById(R.id.spn_av3_q11);
			spn_av3_q12 = (Spinner) view.findViewById(R.id.spn_av3_q12);
			spn_av3_q13 = (Spinner) view.findViewById(R.id.spn_av3_q13);
			spn_av3_q14 = (Spinner) view.findViewById(R.id.spn_av3_q14);
			spn_av3_q15 = (Spinner) view.findViewById(R.id.spn_av3_q15);
			spn_av3_q16 = (Spinner) view.findViewById(R.id.spn_av3_q16);
			spn_av3_q17 = (Spinner) view.findViewById(R.id.spn_av3_q17);
			spn_av3_q18 = (Spinner) view.findViewById(R.id.spn_av3_q18);
			spn_av3_q19 = (Spinner) view.findViewById(R.id.spn_av3_q19);
			spn_av3_q20 = (Spinner) view.findViewById(R.id.spn_av3_q20);
			spn_av3_q21 = (Spinner) view.findViewById(R.id.spn_av3_q21);
			spn_av3_q22 = (Spinner) view.findViewById(R.id.spn_av3_q22);
			spn_av3_q23 = (Spinner) view.findViewById(R.id.spn_av3_q23);
			spn_av3_q24 = (Spinner) view.findViewById(R.id.spn_av3_q24);
			
			// One adapter is shared by all 24 spinners, so they all list the same seven labels;
			// each spinner still keeps its own selected position.
			ArrayAdapter<String> respsAdapter = new ArrayAdapter<String>(ctx,R.layout.spinner_text,resps);
			
			//effect of selecting a choice in spinner
			respsAdapter.setDropDownViewResource(R.layout.spinner_dropdown_text);
			
			spn_av3_q1.setAdapter(respsAdapter);
			spn_av3_q2.setAdapter(respsAdapter);
			spn_av3_q3.setAdapter(respsAdapter);
			spn_av3_q4.setAdapter(respsAdapter);
			spn_av3_q5.setAdapter(respsAdapter);
			spn_av3_q6.setAdapter(respsAdapter);
			spn_av3_q7.setAdapter(respsAdapter);
			spn_av3_q8.setAdapter(respsAdapter);
			spn_av3_q9.setAdapter(respsAdapter);
			spn_av3_q10.setAdapter(respsAdapter);
			spn_av3_q11.setAdapter(respsAdapter);
			spn_av3_q12.setAdapter(respsAdapter);
			spn_av3_q13.setAdapter(respsAdapter);
			spn_av3_q14.setAdapter(respsAdapter);
			spn_av3_q15.setAdapter(respsAdapter);
			spn_av3_q16.setAdapter(respsAdapter);
			spn_av3_q17.setAdapter(respsAdapter);
			spn_av3_q18.setAdapter(respsAdapter);
			spn_av3_q19.setAdapter(respsAdapter);
			spn_av3_q20.setAdapter(respsAdapter);
			spn_av3_q21.setAdapter(respsAdapter);
			spn_av3_q22.setAdapter(respsAdapter);
			spn_av3_q23.setAdapter(respsAdapter);
			spn_av3_q24.setAdapter(respsAdapter);

			//seta os valores de default
			setDefaultSpinners();

		} catch (Exception e){
			Log.e(TAG, "onCreateView: "+e.toString());
		}
		
		return view;
		
	}
	
	//GUI METHODS
	//SETAR VALORES DEFAULT DOS SPINNERS
	private void setDefaultSpinners(){
		
		// Position 0 is the "0" label, so every question starts with a score of 0 until the user
		// picks another one.
		spn_av3_q1.setSelection(0);
		spn_av3_q2.setSelection(0);
		spn_av3_q3.setSelection(0);
		spn_av3_q4.setSelection(0);
		spn_av3_q5.setSelection(0);
		spn_av3_q6.setSelection(0);
		spn_av3_q7.setSelection(0);
		spn_av3_q8.setSelection(0);
		spn_av3_q9.setSelection(0);
		spn_av3_q10.setSelection(0);
		spn_av3_q11.setSelection(0);
		spn_av3_q12.setSelection(0);
		spn_av3_q13.setSelection(0);
		spn_av3_q14.setSelection(0);
		spn_av3_q15.setSelection(0);
		spn_av3_q16.setSelection(0);
		spn_av3_q17.setSelection(0);
		spn_av3_q18.setSelection(0);
		spn_av3_q19.setSelection(0);
		spn_av3_q20.setSelection(0);
		spn_av3_q21.setSelection(0);
		spn_av3_q22.setSelection(0);
		spn_av3_q23.setSelection(0);
		spn_av3_q24.setSelection(0);
		
		
	}

	
	/**
	 * Required by AsynkInterface; it is empty because this page does no background work.
	 */
	@Override
	public void AsynkThread() throws Exception {
	
		
	}

	/**
	 * Required by AsynkInterface; it is empty, so nothing is posted back to the UI.
	 */
	@Override
	public void AsynkUI() {
		
	
	}
	
	/**
	 * Reads all 24 answers, builds the six new totals and opens the next page; it runs only when
	 * the continue button is clicked.
	 */
	@Override
	public void onClick(View v) {
		
			try{
				//set alpha no view do botao
				HomeActivity.setAlphaView(v);
				
				// Each label becomes a one-digit string: "não aprecia 0" gives "0", "5 aprecia
				// muito" gives "5", and "1" to "4" are used as they are, so the parseInt calls
				// below always get a digit.
				String n1 = "";
		    	if(spn_av3_q1.getSelectedItem().toString().contains("0"))
		    		n1 = "0";
		    	else if(spn_av3_q1.getSelectedItem().toString().contains("5"))
		    		n1 = "5";
		    	else n1 =spn_av3_q1.getSelectedItem().toString(); 
		    	String n2 = "";
		    	if(spn_av3_q2.getSelectedItem().toString().contains("0"))
		    		n2 = "0";
		    	else if(spn_av3_q2.getSelectedItem().toString().contains("5"))
		    		n2 = "5";
		    	else n2 = spn_av3_q2.getSelectedItem().toString();
		    	String n3 = "";
		    	if(spn_av3_q3.getSelectedItem().toString().contains("0"))
		    		n3 = "0";
		    	else if(spn_av3_q3.getSelectedItem().toString().contains("5"))
		    		n3 = "5";
		    	else n3 = spn_av3_q3.getSelectedItem().toString();
		    	String n4 = "";
		    	if(spn_av3_q4.getSelectedItem().toString().contains("0"))
		    		n4 = "0";
		    	else if(spn_av3_q4.getSelectedItem().toString().contains("5"))
		    		n4 = "5";
		    	else n4 = spn_av3_q4.getSelectedItem().toString();
		    	String n5 = "";
		    	if(spn_av3_q5.getSelectedItem().toString().contains("0"))
		    		n5 = "0";
		    	else if(spn_av3_q5.getSelectedItem().toString().contains("5"))
		    		n5 = "5";
		    	else n5 = spn_av3_q5.getSelectedItem().toString();
		    	String n6 = "";
		    	if(spn_av3_q6.getSelectedItem().toString().contains("0"))
		    		n6 = "0";
		    	else if(spn_av3_q6.getSelectedItem().toString().contains("5"))
		    		n6 = "5";
		    	else n6 = spn_av3_q6.getSelectedItem().toString();
		    	String n7 = "";
		    	if(spn_av3_q7.getSelectedItem().toString().contains("0"))
		    		n7 = "0";
		    	else if(spn_av3_q7.getSelectedItem().toString().contains("5"))
		    		n7 = "5";
		    	else n7 = spn_av3_q7.getSelectedItem().toString();
		    	String n8 = "";
		    	if(spn_av3_q8.getSelectedItem().toString().contains("0"))
		    		n8 = "0";
		    	else if(spn_av3_q8.getSelectedItem().toString().contains("5"))
		    		n8 = "5";
		    	else n8 = spn_av3_q8.getSelectedItem().toString();
		    	String n9 = "";
		    	if(spn_av3_q9.getSelectedItem().toString().contains("0"))
		    		n9 = "0";
		    	else if(spn_av3_q9.getSelectedItem().toString().contains("5"))
		    		n9 = "5";
		    	else n9 = spn_av3_q9.getSelectedItem().toString();
		    	String n10 = "";
		    	if(spn_av3_q10.getSelectedItem().toString().contains("0"))
		    		n10 = "0";
		    	else if(spn_av3_q10.getSelectedItem().toString().contains("5"))
		    		n10 = "5";
		    	else n10 = spn_av3_q10.getSelectedItem().toString();
		    	String n11 = "";
		    	if(spn_av3_q11.getSelectedItem().toString().contains("0"))
		    		n11 = "0";
		    	else if(spn_av3_q11.getSelectedItem().toString().contains("5"))
		    		n11 = "5";
		    	else n11 = spn_av3_q11.getSelectedItem().toString();
		    	String n12 = "";
		    	if(spn_av3_q12.getSelectedItem().toString().contains("0"))
		    		n12 = "0";
		    	else if(spn_av3_q12.getSelectedItem().toString().contains("5"))
		    		n12 = "5";
		    	else n12 = spn_av3_q12.getSelectedItem().toString();
		    	String n13 = "";
		    	if(spn_av3_q13.getSelectedItem().toString().contains("0"))
		    		n13 = "0";
		    	else if(spn_av3_q13.getSelectedItem().toString().contains("5"))
		    		n13 = "5";
		    	else n13 = spn_av3_q13.getSelectedItem().toString();
		    	String n14 = "";
		    	if(spn_av3_q14.getSelectedItem().toString().contains("0"))
		    		n14 = "0";
		    	else if(spn_av3_q14.getSelectedItem().toString().contains("5"))
		    		n14 = "5";
		    	else n14 = spn_av3_q14.getSelectedItem().toString();
		    	String n15 = "";
		    	if(spn_av3_q15.getSelectedItem().toString().contains("0"))
		    		n15 = "0";
		    	else if(spn_av3_q15.getSelectedItem().toString().contains("5"))
		    		n15 = "5";
		    	else n15 = spn_av3_q15.getSelectedItem().toString();
		    	String n16 = "";
		    	if(spn_av3_q16.getSelectedItem().toString().contains("0"))
		    		n16 = "0";
		    	else if(spn_av3_q16.getSelectedItem().toString().contains("5"))
		    		n16 = "5";
		    	else n16 = spn_av3_q16.getSelectedItem().toString();
		    	String n17 = "";
		    	if(spn_av3_q17.getSelectedItem().toString().contains("0"))
		    		n17 = "0";
		    	else if(spn_av3_q17.getSelectedItem().toString().contains("5"))
		    		n17 = "5";
		    	else n17 = spn_av3_q17.getSelectedItem().toString();
		    	String n18 = "";
		    	if(spn_av3_q18.getSelectedItem().toString().contains("0"))
		    		n18 = "0";
		    	else if(spn_av3_q18.getSelectedItem().toString().contains("5"))
		    		n18 = "5";
		    	else n18 = spn_av3_q18.getSelectedItem().toString();
		    	String n19 = "";
		    	if(spn_av3_q19.getSelectedItem().toString().contains("0"))
		    		n19 = "0";
		    	else if(spn_av3_q19.getSelectedItem().toString().contains("5"))
		    		n19 = "5";
		    	else n19 = spn_av3_q19.getSelectedItem().toString();
		    	String n20 = "";
		    	if(spn_av3_q20.getSelectedItem().toString().contains("0"))
		    		n20 = "0";
		    	else if(spn_av3_q20.getSelectedItem().toString().contains("5"))
		    		n20 = "5";
		    	else n20 = spn_av3_q20.getSelectedItem().toString();
		    	String n21 = "";
		    	if(spn_av3_q21.getSelectedItem().toString().contains("0"))
		    		n21 = "0";
		    	else if(spn_av3_q21.getSelectedItem().toString().contains("5"))
		    		n21 = "5";
		    	else n21 = spn_av3_q21.getSelectedItem().toString();
		    	String n22 = "";
		    	if(spn_av3_q22.getSelectedItem().toString().contains("0"))
		    		n22 = "0";
		    	else if(spn_av3_q22.getSelectedItem().toString().contains("5"))
		    		n22 = "5";
		    	else n22 = spn_av3_q22.getSelectedItem().toString();
		    	String n23 = "";
		    	if(spn_av3_q23.getSelectedItem().toString().contains("0"))
		    		n23 = "0";
		    	else if(spn_av3_q23.getSelectedItem().toString().contains("5"))
		    		n23= "5";
		    	else n23 = spn_av3_q23.getSelectedItem().toString();
		    	String n24 = "";
		    	if(spn_av3_q24.getSelectedItem().toString().contains("0"))
		    		n24 = "0";
		    	else if(spn_av3_q24.getSelectedItem().toString().contains("5"))
		    		n24 = "5";
		    	else n24 = spn_av3_q24.getSelectedItem().toString();
		    	
		    	// Questions 1 to 4 feed total 1, questions 5 to 8 feed total 2, and so on up to
		    	// questions 21 to 24 for total 6, so each total grows by 0 to 20. For example, a
		    	// previous total of 7 with answers 0, 3, 5 and 2 gives 17.
		    	result_av3_n1 = result_av2_n1 + Integer.parseInt(n1) + Integer.parseInt(n2) + Integer.parseInt(n3) + Integer.parseInt(n4);
		    	
		    	result_av3_n2 = result_av2_n2 + Integer.parseInt(n5) + Integer.parseInt(n6) + Integer.parseInt(n7) + Integer.parseInt(n8);
		    	
		    	result_av3_n3 = result_av2_n3 + Integer.parseInt(n9) + Integer.parseInt(n10) + Integer.parseInt(n11) + Integer.parseInt(n12);
		    	
		    	result_av3_n4 = result_av2_n4 + Integer.parseInt(n13) + Integer.parseInt(n14) + Integer.parseInt(n15) + Integer.parseInt(n16);
		    	
		    	result_av3_n5 = result_av2_n5 + Integer.parseInt(n17) + Integer.parseInt(n18) + Integer.parseInt(n19) + Integer.parseInt(n20);
		    	
		    	result_av3_n6 = result_av2_n6 + Integer.parseInt(n21) + Integer.parseInt(n22) + Integer.parseInt(n23) + Integer.parseInt(n24);
		    	

		    	// The next page gets the six new totals through its constructor, in the same
		    	// order.
		    	GappAvaliacao4Fragment frag = new GappAvaliacao4Fragment(result_av3_n1,result_av3_n2,result_av3_n3,result_av3_n4,result_av3_n5,result_av3_n6);

				// Replacing the fragment in content_frame and adding the step to the back stack
				// means Back returns to this page with its spinners restored.
				FragmentManager fm = getFragmentManager();
				FragmentTransaction trans = fm.beginTransaction();
				trans.replace(R.id.content_frame, frag);
				trans.addToBackStack(null);
				trans.commit();
		
			}catch (Exception e){
				// If any step fails, for example because a spinner stayed null after a failed
				// setup, the error is logged and the page stays where it is.
				Log.e(TAG, "onClick: "+e.toString());
			}
		}
	
	/**
	 * Empty; the answers are read directly from the spinners in onClick instead.
	 */
	@Override
	public void onItemSelected(AdapterView<?> arg0, View view, int arg2, long arg3) {
		
	}

	/**
	 * Empty; every spinner always has a selection from setDefaultSpinners.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
		
	}

}
