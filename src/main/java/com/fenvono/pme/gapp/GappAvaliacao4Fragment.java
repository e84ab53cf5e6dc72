/*
 * Runs one page of a 42-row checklist in which each row is a tappable label paired with a
 * checkbox, and carries six running totals from the page before it on to the next one. The totals
 * arrive through the constructor, are copied into the fragment arguments, and are read back from
 * those arguments in onCreateView. onCreateView also looks up the 42 label and checkbox pairs and
 * routes taps on the labels and on the continue button to onClick. In onClick a label tap flips
 * its checkbox. The continue button turns every checkbox into a 0 or 1, adds seven of those
 * answers to each carried total, and opens GappAvaliacao5Fragment with the six new totals.
 * onCreateView has to run before onClick, because the click handler reads the view fields it
 * fills.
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

/**
 * ValidFragment lint flags fragments that take constructor arguments; this annotation suppresses
 * that check so the six carried totals can be passed in directly. The constructor also keeps them
 * in the arguments for a recreated page.
 */
@SuppressLint("ValidFragment")
public class GappAvaliacao4Fragment extends FenvonoFragment implements View.OnClickListener, AsynkInterface, AdapterView.OnItemSelectedListener
{
	/**
	 * Log tag used by the catch blocks in onCreateView and onClick, which log an exception's text
	 * instead of rethrowing it.
	 */
	private static final String TAG = "PME-GappAvaliacao4Fragment";

	/**
	 * Name of the app-private SharedPreferences file opened in onCreateView.
	 */
	private static final String NOME_PREFS = "PREFS";
	/**
	 * Application context taken in onCreateView; it and prefs stay null if the setup there throws
	 * before reaching them.
	 */
	private Context ctx;
	private SharedPreferences prefs;
	/**
	 * Row labels, one per row; the number in each name matches the checkbox and the perg field of
	 * the same number, and the click handler relies on that pairing.
	 */
	private TextView txv_gapp_av4_1, txv_gapp_av4_2, txv_gapp_av4_3, txv_gapp_av4_4, txv_gapp_av4_5, txv_gapp_av4_6, txv_gapp_av4_7, txv_gapp_av4_8,txv_gapp_av4_9, txv_gapp_av4_10, txv_gapp_av4_11, txv_gapp_av4_12, txv_gapp_av4_13, txv_gapp_av4_14, txv_gapp_av4_15, txv_gapp_av4_16, txv_gapp_av4_17, txv_gapp_av4_18, txv_gapp_av4_19, txv_gapp_av4_20, txv_gapp_av4_21, txv_gapp_av4_22, txv_gapp_av4_23, txv_gapp_av4_24, txv_gapp_av4_25, txv_gapp_av4_26, txv_gapp_av4_27, txv_gapp_av4_28, txv_gapp_av4_29, txv_gapp_av4_30, txv_gapp_av4_31, txv_gapp_av4_32, txv_gapp_av4_33, txv_gapp_av4_34, txv_gapp_av4_35, txv_gapp_av4_36, txv_gapp_av4_37, txv_gapp_av4_38, txv_gapp_av4_39, txv_gapp_av4_40, txv_gapp_av4_41, txv_gapp_av4_42;
	/**
	 * Answer boxes for the 42 rows; their checked state is the only input from this page to the
	 * totals computed when the continue button is pressed.
	 */
	private CheckBox chk_gapp_av4_1,chk_gapp_av4_2,chk_gapp_av4_3,chk_gapp_av4_4,chk_gapp_av4_5,chk_gapp_av4_6,chk_gapp_av4_7,chk_gapp_av4_8,chk_gapp_av4_9,chk_gapp_av4_10,chk_gapp_av4_11,chk_gapp_av4_12,chk_gapp_av4_13,chk_gapp_av4_14,chk_gapp_av4_15,chk_gapp_av4_16,chk_gapp_av4_17,chk_gapp_av4_18,chk_gapp_av4_19,chk_gapp_av4_20,chk_gapp_av4_21,chk_gapp_av4_22,chk_gapp_av4_23,chk_gapp_av4_24,chk_gapp_av4_25,chk_gapp_av4_26,chk_gapp_av4_27,chk_gapp_av4_28,chk_gapp_av4_29,chk_gapp_av4_30,chk_gapp_av4_31,chk_gapp_av4_32,chk_gapp_av4_33,chk_gapp_av4_34,chk_gapp_av4_35,chk_gapp_av4_36,chk_gapp_av4_37,chk_gapp_av4_38,chk_gapp_av4_39,chk_gapp_av4_40,chk_gapp_av4_41,chk_gapp_av4_42;
	
	private String action = "";
	private String msg = "";
	private final String host = "http://www.host.example";
	/**
	 * Answers as numbers, 1 for a checked box and 0 otherwise; all 42 are rewritten on every
	 * continue press, so none holds an old answer when the totals are added.
	 */
	private int perg1, perg2, perg3, perg4, perg5, perg6, perg7, perg8, perg9, perg10, perg11, perg12, perg13, perg14, perg15, perg16, perg17, perg18, perg19, perg20, perg21, perg22, perg23, perg24, perg25, perg26, perg27, perg28, perg29, perg30, perg31, perg32, perg33, perg34, perg35, perg36, perg37, perg38, perg39, perg40, perg41, perg42;
	/**
	 * Totals received from the previous page, in the fixed order n1 to n6; they are only read when
	 * the new totals are computed, never added to, so pressing continue a second time does not
	 * count this page twice.
	 */
	private int result_av3_n1, result_av3_n2, result_av3_n3, result_av3_n4, result_av3_n5, result_av3_n6;
	/**
	 * Totals passed to the next page: each is the matching carried total plus seven of this page's
	 * answers, so it ends between 0 and 7 higher.
	 */
	private int result_av4_n1, result_av4_n2, result_av4_n3, result_av4_n4, result_av4_n5, result_av4_n6;
	
	/**
	 * Parameter order fixes the meaning of each total: the first becomes index 0 of the "totais"
	 * array and result_av3_n1, and so on through the sixth.
	 */
	public GappAvaliacao4Fragment(int result_av3_n1, int result_av3_n2, int result_av3_n3, int result_av3_n4, int result_av3_n5,int result_av3_n6)
	{
		// The fields set here are replaced from the arguments in onCreateView, so the bundle is
		// what the page actually computes with.
		this.result_av3_n1 = result_av3_n1;
		this.result_av3_n2 = result_av3_n2;
		this.result_av3_n3 = result_av3_n3;
		this.result_av3_n4 = result_av3_n4;
		this.result_av3_n5 = result_av3_n5;
		this.result_av3_n6 = result_av3_n6;
		// Kept in the arguments too, so a recreated page still has them.
		Bundle totais = new Bundle();
		// Array order must match the indexes read back in onCreateView; swapping two entries here
		// would move one total into another's slot on the next page.
		totais.putIntArray("totais", new int[] { this.result_av3_n1, this.result_av3_n2, this.result_av3_n3, this.result_av3_n4, this.result_av3_n5, this.result_av3_n6 });
		// Arguments can only be set before the fragment is added and its state saved, which holds
		// here because this runs in the constructor.
		setArguments(totais);
	}

	/**
	 * Sets no arguments of its own. When the framework rebuilds the fragment it calls this public
	 * no-argument constructor and then restores the arguments stored by the six-argument
	 * constructor, which is how the totals come back. A page made directly with this constructor
	 * has no "totais" entry.
	 */
	public GappAvaliacao4Fragment() {
	}

	/**
	 * Builds the page: restores the carried totals, looks up all label and checkbox views, and
	 * makes this fragment the click listener for the labels and the continue button, so that every
	 * tap reaches onClick.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the framework adds the returned view to the container
		// itself.
		View fragmentView = inflater.inflate(R.layout.fragment_gapp_avaliacao4, container, false);
		// The previous page's totals, kept in the arguments so a recreated page still has them.
		int[] totais = getArguments().getIntArray("totais");
		// These reads need arguments holding an int array of at least six items under "totais",
		// with indexes 0 to 5 going to n1 to n6. They sit before the try, so the catch below
		// covers only the view lookups and wiring.
		result_av3_n1 = totais[0];
		result_av3_n2 = totais[1];
		result_av3_n3 = totais[2];
		result_av3_n4 = totais[3];
		result_av3_n5 = totais[4];
		result_av3_n6 = totais[5];

		try
		{
			// The continue button gets the same listener as the labels; onClick tells them apart
			// by view id.
			fragmentView.findViewById(R.id.btn_gapp_avaliacao4_continuar).setOnClickListener(this);
			
			// Labels and boxes are looked up by ids with the same number. The labels are then
			// looked up a second time and given this fragment as click listener, which is what
			// lets a tap on the text change the box.
			txv_gapp_av4_1 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_1);
			txv_gapp_av4_2 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_2);
			txv_gapp_av4_3 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_3);
			txv_gapp_av4_4 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_4);
			txv_gapp_av4_5 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_5);
			txv_gapp_av4_6 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_6);
			txv_gapp_av4_7 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_7);
			txv_gapp_av4_8 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_8);			
			txv_gapp_av4_9 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_9);
			txv_gapp_av4_10 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_10);
			txv_gapp_av4_11 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_11);
			txv_gapp_av4_12 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_12);
			txv_gapp_av4_13 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_13);
			txv_gapp_av4_14 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_14);
			txv_gapp_av4_15 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_15);
			txv_gapp_av4_16 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_16);
			txv_gapp_av4_17 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_17);
			txv_gapp_av4_18 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_18);
			txv_gapp_av4_19 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_19);
			txv_gapp_av4_20 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_20);
			txv_gapp_av4_21 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_21);
			txv_gapp_av4_22 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_22);
			txv_gapp_av4_23 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_23);
			txv_gapp_av4_24 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_24);
			txv_gapp_av4_25 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_25);
			txv_gapp_av4_26 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_26);
			txv_gapp_av4_27 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_27);
			txv_gapp_av4_28 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_28);
			txv_gapp_av4_29 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_29);
			txv_gapp_av4_30 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_30);
			txv_gapp_av4_31 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_31);
			txv_gapp_av4_32 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_32);
			txv_gapp_av4_33 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_33);
			txv_gapp_av4_34 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_34);
			txv_gapp_av4_35 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_35);
			txv_gapp_av4_36 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_36);
			txv_gapp_av4_37 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_37);
			txv_gapp_av4_38 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_38);
			txv_gapp_av4_39 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_39);
			txv_gapp_av4_40 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_40);
			txv_gapp_av4_41 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_41);
			txv_gapp_av4_42 = (TextView) fragmentView.findViewById(R.id.txv_gapp_av4_42);
			
			// Boxes keep their own tap behaviour as well; the label listener only adds a second
			// way to flip each one.
			chk_gapp_av4_1 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_1);
			chk_gapp_av4_2 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_2);
			chk_gapp_av4_3 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_3);
			chk_gapp_av4_4 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_4);
			chk_gapp_av4_5 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_5);
			chk_gapp_av4_6 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_6);
			chk_gapp_av4_7 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_7);
			chk_gapp_av4_8 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_8);			
			chk_gapp_av4_9 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_9);
			chk_gapp_av4_10 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_10);
			chk_gapp_av4_11 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_11);
			chk_gapp_av4_12 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_12);
			chk_gapp_av4_13 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_13);
			chk_gapp_av4_14 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_14);
			chk_gapp_av4_15 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_15);
			chk_gapp_av4_16 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_16);
			chk_gapp_av4_17 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_17);
			chk_gapp_av4_18 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_18);
			chk_gapp_av4_19 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_19);
			chk_gapp_av4_20 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_20);
			chk_gapp_av4_21 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_21);
			chk_gapp_av4_22 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_22);
			chk_gapp_av4_23 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_23);
			chk_gapp_av4_24 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_24);
			chk_gapp_av4_25 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_25);
			chk_gapp_av4_26 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_26);
			chk_gapp_av4_27 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_27);
			chk_gapp_av4_28 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_28);
			chk_gapp_av4_29 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_29);
			chk_gapp_av4_30 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_30);
			chk_gapp_av4_31 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_31);
			chk_gapp_av4_32 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_32);
			chk_gapp_av4_33 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_33);
			chk_gapp_av4_34 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_34);
			chk_gapp_av4_35 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_35);
			chk_gapp_av4_36 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_36);
			chk_gapp_av4_37 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_37);
			chk_gapp_av4_38 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_38);
			chk_gapp_av4_39 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_39);
			chk_gapp_av4_40 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_40);
			chk_gapp_av4_41 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_41);
			chk_gapp_av4_42 = (CheckBox) fragmentView.findViewById(R.id.chk_gapp_av4_42);

			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_1)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_2)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_3)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_4)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_5)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_6)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_7)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_8)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_9)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_10)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_11)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_12)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_13)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_14)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_15)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_16)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_17)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_18)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_19)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_20)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_21)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_22)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_23)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_24)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_25)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_26)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_27)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_28)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_29)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_30)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_31)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_32)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_33)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_34)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_35)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_36)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_37)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_38)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_39)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_40)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_41)).setOnClickListener(this);
			((TextView) fragmentView.findViewById(R.id.txv_gapp_av4_42)).setOnClickListener(this);

			// The application context is taken rather than the activity, so the stored ctx does
			// not keep the activity reachable after this page is gone.
			ctx = getActivity().getApplicationContext();
			// MODE_PRIVATE keeps the file readable only by this app.
			prefs = ctx.getSharedPreferences(NOME_PREFS, Context.MODE_PRIVATE);
		} catch (Exception e)
		{
			// A failure partway through leaves the fields that would have been assigned after it
			// null, and the view is still returned below, so the page shows with whatever wiring
			// succeeded.
			Log.e(TAG, "onCreateView: "+e.toString());
		}

		return fragmentView;
	}

	/**
	 * Both AsynkInterface callbacks have empty bodies here, so any call to them does nothing on
	 * this page.
	 */
	@Override
	public void AsynkUI()
	{

	}

	/**
	 * Declared to throw, but the empty body never does.
	 */
	@Override
	public void AsynkThread() throws Exception
	{

	}

	/**
	 * Handles every tap this fragment was registered for. A label tap flips one box and returns;
	 * the continue button computes the totals and hands them on. Any other id passes through the
	 * switch with no effect.
	 */
	@Override
	public void onClick(View v)
	{
		// One try covers the whole switch, so a failure in any row or in the page change is logged
		// rather than thrown to the caller.
		try
		{
			// Runs for each clicked view, label or button alike, before its id is checked.
			HomeActivity.setAlphaView(v);
			// Each label id selects the box with the same number, and the if/else sets the
			// opposite of its current state, so two taps on a label leave its box as it was.
			switch (v.getId())
			{								
				case R.id.txv_gapp_av4_1:
					// Example: box 1 unchecked, one tap on label 1 checks it and a second tap
					// clears it; the same pattern repeats for every row down to 42.
					if(chk_gapp_av4_1.isChecked() == true){
						chk_gapp_av4_1.setChecked(false);
					}
					else{
						chk_gapp_av4_1.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_2:
					if(chk_gapp_av4_2.isChecked() == true){
						chk_gapp_av4_2.setChecked(false);
					}
					else{
						chk_gapp_av4_2.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_3:
					if(chk_gapp_av4_3.isChecked() == true){
						chk_gapp_av4_3.setChecked(false);
					}
					else{
						chk_gapp_av4_3.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_4:
					if(chk_gapp_av4_4.isChecked() == true){
						chk_gapp_av4_4.setChecked(false);
					}
					else{
						chk_gapp_av4_4.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_5:
					if(chk_gapp_av4_5.isChecked() == true){
						chk_gapp_av4_5.setChecked(false);
					}
					else{
						chk_gapp_av4_5.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_6:
					if(chk_gapp_av4_6.isChecked() == true){
						chk_gapp_av4_6.setChecked(false);
					}
					else{
						chk_gapp_av4_6.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_7:
					if(chk_gapp_av4_7.isChecked() == true){
						chk_gapp_av4_7.setChecked(false);
					}
					else{
						chk_gapp_av4_7.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_8:
					if(chk_gapp_av4_8.isChecked() == true){
						chk_gapp_av4_8.setChecked(false);
					}
					else{
						chk_gapp_av4_8.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_9:
					if(chk_gapp_av4_9.isChecked() == true){
						chk_gapp_av4_9.setChecked(false);
					}
					else{
						chk_gapp_av4_9.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_10:
					if(chk_gapp_av4_10.isChecked() == true){
						chk_gapp_av4_10.setChecked(false);
					}
					else{
						chk_gapp_av4_10.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_11:
					if(chk_gapp_av4_11.isChecked() == true){
						chk_gapp_av4_11.setChecked(false);
					}
					else{
						chk_gapp_av4_11.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_12:
					if(chk_gapp_av4_12.isChecked() == true){
						chk_gapp_av4_12.setChecked(false);
					}
					else{
						chk_gapp_av4_12.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_13:
					if(chk_gapp_av4_13.isChecked() == true){
						chk_gapp_av4_13.setChecked(false);
					}
					else{
						chk_gapp_av4_13.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_14:
					if(chk_gapp_av4_14.isChecked() == true){
						chk_gapp_av4_14.setChecked(false);
					}
					else{
						chk_gapp_av4_14.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_15:
					if(chk_gapp_av4_15.isChecked() == true){
						chk_gapp_av4_15.setChecked(false);
					}
					else{
						chk_gapp_av4_15.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_16:
					if(chk_gapp_av4_16.isChecked() == true){
						chk_gapp_av4_16.setChecked(false);
					}
					else{
						chk_gapp_av4_16.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_17:
					if(chk_gapp_av4_17.isChecked() == true){
						chk_gapp_av4_17.setChecked(false);
					}
					else{
						chk_gapp_av4_17.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_18:
					if(chk_gapp_av4_18.isChecked() == true){
						chk_gapp_av4_18.setChecked(false);
					}
					else{
						chk_gapp_av4_18.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_19:
					if(chk_gapp_av4_19.isChecked() == true){
						chk_gapp_av4_19.setChecked(false);
					}
					else{
						chk_gapp_av4_19.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_20:
					if(chk_gapp_av4_20.isChecked() == true){
						chk_gapp_av4_20.setChecked(false);
					}
					else{
						chk_gapp_av4_20.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_21:
					if(chk_gapp_av4_21.isChecked() == true){
						chk_gapp_av4_21.setChecked(false);
					}
					else{
						chk_gapp_av4_21.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_22:
					if(chk_gapp_av4_22.isChecked() == true){
						chk_gapp_av4_22.setChecked(false);
					}
					else{
						chk_gapp_av4_22.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_23:
					if(chk_gapp_av4_23.isChecked() == true){
						chk_gapp_av4_23.setChecked(false);
					}
					else{
						chk_gapp_av4_23.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_24:
					if(chk_gapp_av4_24.isChecked() == true){
						chk_gapp_av4_24.setChecked(false);
					}
					else{
						chk_gapp_av4_24.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_25:
					if(chk_gapp_av4_25.isChecked() == true){
						chk_gapp_av4_25.setChecked(false);
					}
					else{
						chk_gapp_av4_25.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_26:
					if(chk_gapp_av4_26.isChecked() == true){
						chk_gapp_av4_26.setChecked(false);
					}
					else{
						chk_gapp_av4_26.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_27:
					if(chk_gapp_av4_27.isChecked() == true){
						chk_gapp_av4_27.setChecked(false);
					}
					else{
						chk_gapp_av4_27.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_28:
					if(chk_gapp_av4_28.isChecked() == true){
						chk_gapp_av4_28.setChecked(false);
					}
					else{
						chk_gapp_av4_28.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_29:
					if(chk_gapp_av4_29.isChecked() == true){
						chk_gapp_av4_29.setChecked(false);
					}
					else{
						chk_gapp_av4_29.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_30:
					if(chk_gapp_av4_30.isChecked() == true){
						chk_gapp_av4_30.setChecked(false);
					}
					else{
						chk_gapp_av4_30.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_31:
					if(chk_gapp_av4_31.isChecked() == true){
						chk_gapp_av4_31.setChecked(false);
					}
					else{
						chk_gapp_av4_31.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_32:
					if(chk_gapp_av4_32.isChecked() == true){
						chk_gapp_av4_32.setChecked(false);
					}
					else{
						chk_gapp_av4_32.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_33:
					if(chk_gapp_av4_33.isChecked() == true){
						chk_gapp_av4_33.setChecked(false);
					}
					else{
						chk_gapp_av4_33.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_34:
					if(chk_gapp_av4_34.isChecked() == true){
						chk_gapp_av4_34.setChecked(false);
					}
					else{
						chk_gapp_av4_34.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_35:
					if(chk_gapp_av4_35.isChecked() == true){
						chk_gapp_av4_35.setChecked(false);
					}
					else{
						chk_gapp_av4_35.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_36:
					if(chk_gapp_av4_36.isChecked() == true){
						chk_gapp_av4_36.setChecked(false);
					}
					else{
						chk_gapp_av4_36.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_37:
					if(chk_gapp_av4_37.isChecked() == true){
						chk_gapp_av4_37.setChecked(false);
					}
					else{
						chk_gapp_av4_37.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_38:
					if(chk_gapp_av4_38.isChecked() == true){
						chk_gapp_av4_38.setChecked(false);
					}
					else{
						chk_gapp_av4_38.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_39:
					if(chk_gapp_av4_39.isChecked() == true){
						chk_gapp_av4_39.setChecked(false);
					}
					else{
						chk_gapp_av4_39.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_40:
					if(chk_gapp_av4_40.isChecked() == true){
						chk_gapp_av4_40.setChecked(false);
					}
					else{
						chk_gapp_av4_40.setChecked(true);
					}break;
				case R.id.txv_gapp_av4_41:
					if(chk_gapp_av4_41.isChecked() == true){
						chk_gapp_av4_41.setChecked(false);
					}
					else{
						chk_gapp_av4_41.setChecked(true);
					}break;
				// Last row; every one of the 42 labels needs its own case, because a label without
				// one would still receive taps but change nothing.
				case R.id.txv_gapp_av4_42:
					if(chk_gapp_av4_42.isChecked() == true){
						chk_gapp_av4_42.setChecked(false);
					}
					else{
						chk_gapp_av4_42.setChecked(true);
					}break;
					
				// The boxes are read only now, so the totals reflect the state of every box at the
				// moment of the press, whatever order they were tapped in.
				case R.id.btn_gapp_avaliacao4_continuar:
					
					// Each answer becomes 0 or 1 so it can be added straight into the totals
					// below; an unchecked row adds nothing.
					if (chk_gapp_av4_1.isChecked() == true){
						perg1 = 1;
					}
					else {
						perg1 = 0;
					}
					if (chk_gapp_av4_2.isChecked() == true){
						perg2 = 1;
					}
					else{
						perg2 = 0;
					}
					if (chk_gapp_av4_3.isChecked() == true){
						perg3 = 1;
					}
					else{
						perg3 = 0;
					}
					if (chk_gapp_av4_4.isChecked() == true){
						perg4 = 1;
					}
					else{
						perg4 = 0;
					}
					if (chk_gapp_av4_5.isChecked() == true){
						perg5 = 1;
					}
					else{
						perg5 = 0;
					}
					if (chk_gapp_av4_6.isChecked() == true){
						perg6 = 1;
					}
					else{
						perg6 = 0;
					}
					if (chk_gapp_av4_7.isChecked() == true){
						perg7 = 1;
					}
					else{
						perg7 = 0;
					}
					if (chk_gapp_av4_8.isChecked() == true){
						perg8 = 1;
					}
					else{
						perg8 = 0;
					}
					if (chk_gapp_av4_9.isChecked() == true){
						perg9 = 1;
					}
					else{
						perg9 = 0;
					}
					if (chk_gapp_av4_10.isChecked() == true){
						perg10 = 1;
					}
					else{
						perg10 = 0;
					}
					if (chk_gapp_av4_11.isChecked() == true){
						perg11 = 1;
					}
					else{
						perg11 = 0;
					}
					if (chk_gapp_av4_12.isChecked() == true){
						perg12 = 1;
					}
					else{
						perg12 = 0;
					}
					if (chk_gapp_av4_13.isChecked() == true){
						perg13 = 1;
					}
					else{
						perg13 = 0;
					}
					if (chk_gapp_av4_14.isChecked() == true){
						perg14 = 1;
					}
					else{
						perg14 = 0;
					}
					if (chk_gapp_av4_15.isChecked() == true){
						perg15 = 1;
					}
					else{
						perg15 = 0;
					}
					if (chk_gapp_av4_16.isChecked() == true){
						perg16 = 1;
					}
					else{
						perg16 = 0;
					}
					if (chk_gapp_av4_17.isChecked() == true){
						perg17 = 1;
					}
					else{
						perg17 = 0;
					}
				
					// Rows 18 to 42 follow the same 0/1 conversion; a row's number does not decide
					// its group, the sums below do.
					if (chk_gapp_av4_18.isChecked() == true){
						perg18 = 1;
					}
					else{
						perg18 = 0;
					}
					if (chk_gapp_av4_19.isChecked() == true){
						perg19 = 1;
					}
					else{
						perg19 = 0;
					}
					if (chk_gapp_av4_20.isChecked() == true){
						perg20 = 1;
					}
					else{
						perg20 = 0;
					}
					if (chk_gapp_av4_21.isChecked() == true){
						perg21 = 1;
					}
					else{
						perg21 = 0;
					}
					if (chk_gapp_av4_22.isChecked() == true){
						perg22 = 1;
					}
					else{
						perg22 = 0;
					}
					if (chk_gapp_av4_23.isChecked() == true){
						perg23 = 1;
					}
					else{
						perg23 = 0;
					}
					if (chk_gapp_av4_24.isChecked() == true){
						perg24 = 1;
					}
					else{
						perg24 = 0;
					}
					if (chk_gapp_av4_25.isChecked() == true){
						perg25 = 1;
					}
					else{
						perg25 = 0;
					}
					if (chk_gapp_av4_26.isChecked() == true){
						perg26 = 1;
					}
					else{
						perg26 = 0;
					}
					if (chk_gapp_av4_27.isChecked() == true){
						perg27 = 1;
					}
					else{
						perg27 = 0;
					}
					if (chk_gapp_av4_28.isChecked() == true){
						perg28 = 1;
					}
					else{
						perg28 = 0;
					}
					if (chk_gapp_av4_29.isChecked() == true){
						perg29 = 1;
					}
					else{
						perg29 = 0;
					}
					if (chk_gapp_av4_30.isChecked() == true){
						perg30 = 1;
					}
					else{
						perg30 = 0;
					}
					if (chk_gapp_av4_31.isChecked() == true){
						perg31 = 1;
					}
					else{
						perg31 = 0;
					}
					if (chk_gapp_av4_32.isChecked() == true){
						perg32 = 1;
					}
					else{
						perg32 = 0;
					}
					if (chk_gapp_av4_33.isChecked() == true){
						perg33 = 1;
					}
					else{
						perg33 = 0;
					}
					if (chk_gapp_av4_34.isChecked() == true){
						perg34 = 1;
					}
					else{
						perg34 = 0;
					}
					if (chk_gapp_av4_35.isChecked() == true){
						perg35 = 1;
					}
					else{
						perg35 = 0;
					}
					if (chk_gapp_av4_36.isChecked() == true){
						perg36 = 1;
					}
					else{
						perg36 = 0;
					}
					if (chk_gapp_av4_37.isChecked() == true){
						perg37 = 1;
					}
					else{
						perg37 = 0;
					}
					if (chk_gapp_av4_38.isChecked() == true){
						perg38 = 1;
					}
					else{
						perg38 = 0;
					}	
					if (chk_gapp_av4_39.isChecked() == true){
						perg39 = 1;
					}
					else{
						perg39 = 0;
					}
					if (chk_gapp_av4_40.isChecked() == true){
						perg40 = 1;
					}
					else{
						perg40 = 0;
					}
					if (chk_gapp_av4_41.isChecked() == true){
						perg41 = 1;
					}
					else{
						perg41 = 0;
					}
					// Last conversion; all 42 perg fields are set before any total is computed, so
					// the sums never mix old and new answers.
					if (chk_gapp_av4_42.isChecked() == true){
						perg42 = 1;
					}
					else{
						perg42 = 0;
					}
					
					// The 42 answers split into six groups of seven, with no row used twice and
					// none left out, so the six totals together rise by exactly the number of
					// checked boxes. Group n1 takes rows 13, 17, 20, 25, 27, 33 and 37; for
					// example, a carried n1 of 4 with rows 13 and 37 checked gives 6.
					result_av4_n1 = result_av3_n1 + perg13 + perg17 + perg20 + perg25 + perg27 + perg33 + perg37;
					// Group n2 takes rows 8, 14, 16, 26, 31, 32 and 38.
					result_av4_n2 = result_av3_n2 + perg8 + perg14 + perg16 + perg26 + perg31 + perg32 + perg38;
					// Group n3 takes rows 1, 4, 7, 9, 10, 11 and 15; for example, a carried 5 with
					// rows 1, 4 and 15 checked gives 8.
					result_av4_n3 = result_av3_n3 + perg1 + perg4 + perg7 + perg9 + perg10 + perg11 + perg15;
					// Group n4 takes rows 3, 19, 22, 28, 34, 35 and 40.
					result_av4_n4 = result_av3_n4 + perg3 + perg19 + perg22 + perg28 + perg34 + perg35 + perg40;
					// Group n5 takes rows 2, 5, 21, 23, 29, 39 and 41.
					result_av4_n5 = result_av3_n5 + perg2 + perg5 + perg21 + perg23 + perg29 + perg39 + perg41;
					// Group n6 is every sixth row, 6 through 42. With all 42 boxes checked each
					// total ends exactly 7 above its carried value, and with none checked each
					// total passes on unchanged.
					result_av4_n6 = result_av3_n6 + perg6 + perg12 + perg18 + perg24 + perg30 + perg36 + perg42;
					
					// The new totals go to the next page in the same n1 to n6 order in which this
					// page received its own, so the running totals stay aligned from page to page.
					GappAvaliacao5Fragment frag = new GappAvaliacao5Fragment(result_av4_n1, result_av4_n2, result_av4_n3, result_av4_n4, result_av4_n5,result_av4_n6);
					android.app.FragmentManager fm = getFragmentManager();
					FragmentTransaction trans = fm.beginTransaction();
					// replace removes this page from content_frame and puts the next one in its
					// place.
					trans.replace(R.id.content_frame, frag);
					// Adding to the back stack lets the back key bring this page back. Its carried
					// totals are unchanged, so pressing continue again recomputes from them and
					// the current boxes instead of adding on top.
					trans.addToBackStack(null);
					// commit schedules the transaction rather than running it at once; an
					// exception thrown while building or committing it goes to the catch below,
					// and no page change is made.
					trans.commit();
							
					break;
				}
		} catch (Exception e)
		{
			// Logs under TAG; the tap then has no further effect, and it can simply be pressed
			// again.
			Log.e(TAG, "onClick: "+e.toString());
		}
	}

	
	/**
	 * No view set up in onCreateView is given this fragment as an item-selected listener, so these
	 * empty AdapterView callbacks only satisfy the interface.
	 */
	@Override
	public void onItemSelected(AdapterView<?> adpt, View v, int arg2,long arg3)
	{
		
	}

	/**
	 * Also empty; nothing happens when a selection is cleared.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{
		
	}

}
