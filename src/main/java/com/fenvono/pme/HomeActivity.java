/*
 * Hosts the app's screens in one content frame under a navigation drawer, with the presence of the
 * "idUsuario" key in "PREFS" deciding whether the user counts as logged in. onCreate builds the
 * eight drawer entries and either opens the first one or, when logged out, hides the action bar,
 * locks the drawer and shows AcessarFragment. selectItem maps each drawer position to a fragment
 * transaction, and position 6 logs out by deleting the user and gapp keys. onResume can jump to a
 * job detail from a notification.
 */
package com.fenvono.pme;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.fenvono.pme.adapter.HomeAdapter;
import com.fenvono.pme.gapp.GappAvaliacao1Fragment;
import com.fenvono.pme.gapp.GappFimFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends ActionBarActivity {

	private static final String NOME_PREFS = "PREFS";
	
	private SharedPreferences prefs;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle; 
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private List<String> menus;
	/**
	 * Static so showActionbar works without an instance; it is assigned in onCreate, so calling
	 * showActionbar before any HomeActivity was created throws NullPointerException, and it holds
	 * the bar of the most recently created instance.
	 */
	private static ActionBar abs; 
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// The SDK is initialized before activateApp logs the app activation event.
		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);
		
		setupActionBarCenter();
		
		abs = getSupportActionBar();
		
		prefs = getApplicationContext().getSharedPreferences(NOME_PREFS, Context.MODE_PRIVATE);
		// Both titles start as the activity title; the drawer toggle switches between them, and
		// setTitle later changes only mTitle.
		mTitle = mDrawerTitle = getTitle();
		
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		
		// This order fixes the positions selectItem tests, 0 for "Últimas Vagas" through 7 for
		// "Sobre o Programa", and selectItem reads the title back by the same index, so reordering
		// needs matching changes there.
		menus = new ArrayList<String>();
		menus.add("Últimas Vagas");
		menus.add("Encaminhados");
		menus.add("Solicitações");
		menus.add("Videos");
		menus.add("Perfil Profissional");
		menus.add("Configuração");
		menus.add("Sair");
		menus.add("Sobre o Programa");
		
		HomeAdapter adapter = new HomeAdapter(HomeActivity.this, menus);
		
		mDrawerList.setAdapter(adapter);
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ab_icon, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mTitle);
            }
            public void onDrawerOpened(View drawerView) {
            	getSupportActionBar().setTitle(mDrawerTitle);
            }
        };
        
		mDrawerLayout.setDrawerListener(mDrawerToggle); 
        
		// Only a fresh start opens a screen; after recreation the fragment manager restores the
		// content frame, so only the logged-out chrome is applied again.
		if (savedInstanceState == null) {
			
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			
			if(prefs.contains("idUsuario")) {
				getSupportActionBar().show();
				lockDrawerLayout(false);
				selectItem(0);
			}
			else {
				getSupportActionBar().hide();
				lockDrawerLayout(true);
				
				FragmentManager fm = getFragmentManager();
				FragmentTransaction trans = fm.beginTransaction();
				// Logged out: the login screen fills the frame and the drawer stays locked closed
				// until lockDrawerLayout(false) is called.
				trans.replace(R.id.content_frame, new AcessarFragment());
				trans.addToBackStack(null);
				trans.commit();
			}
		} else if (!prefs.contains("idUsuario")) {
			getSupportActionBar().hide();
			lockDrawerLayout(true);
		}
	}
	
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            selectItem(position);
        }
    }
	
	/**
	 * Both animations run on v, and starting alphaUp replaces the zero-length alphaDown, so the
	 * view fades from 0.3 to full opacity over 500 ms; fillAfter keeps the end alpha.
	 */
	public static void setAlphaView(View v) {
		AlphaAnimation alphaDown = new AlphaAnimation(1f, 0.3f);
		AlphaAnimation alphaUp = new AlphaAnimation(0.3f, 1f);
		
		alphaDown.setDuration(0);
		alphaUp.setDuration(500);
		
		alphaDown.setFillAfter(true);
		alphaUp.setFillAfter(true);
		
		v.startAnimation(alphaDown);
		v.startAnimation(alphaUp);
	}
	
	/**
	 * Each branch replaces the content frame with a new fragment and pushes the change on the back
	 * stack; the common tail then marks the row, sets the title from menus and closes the drawer.
	 */
	private void selectItem(int position) { 
		
		if(position == 50) {
			VagasFragment vagas = new VagasFragment();
			FragmentManager fm = getFragmentManager();
			FragmentTransaction trans = fm.beginTransaction();
			trans.replace(R.id.content_frame, vagas);
			trans.addToBackStack(null);
			trans.commit();
		}
		
		if(position == 0) {
			UltimasVagasFragment vagas = new UltimasVagasFragment("");
			FragmentManager fm = getFragmentManager();
			FragmentTransaction trans = fm.beginTransaction();
			trans.replace(R.id.content_frame, vagas);
			trans.addToBackStack(null);
			trans.commit();
		}
		if(position == 1) {
			EncaminhadosNovoFragment vagas = new EncaminhadosNovoFragment();
			FragmentManager fm = getFragmentManager();
			FragmentTransaction trans = fm.beginTransaction();
			trans.replace(R.id.content_frame, vagas);
			trans.addToBackStack(null);
			trans.commit();
		}
		if(position == 2) {
			SolicitacoesFragment vagas = new SolicitacoesFragment();
			FragmentManager fm = getFragmentManager();
			FragmentTransaction trans = fm.beginTransaction();
			trans.replace(R.id.content_frame, vagas);
			trans.addToBackStack(null);
			trans.commit();
		}
		if(position == 3) {
			VideosFragment vagas = new VideosFragment();
			FragmentManager fm = getFragmentManager();
			FragmentTransaction trans = fm.beginTransaction();
			trans.replace(R.id.content_frame, vagas);
			trans.addToBackStack(null);
			trans.commit();
		}
		if(position == 4) {
			
			// gapp_feito marks a finished evaluation, whose stored answers rebuild the result
			// screen with "" for any key not stored; otherwise the evaluation starts from its
			// first screen.
			if(prefs.contains("gapp_feito")) {
				
				String[] perfil = {prefs.getString("gapp_perfilA", ""), prefs.getString("gapp_perfilB", "")};
				String gosto = prefs.getString("gapp_gosto", "");
				String valores = prefs.getString("gapp_valores", "");
				String comoseve = prefs.getString("gapp_comoseve", "");
				String comoevisto = prefs.getString("gapp_comoevisto", "");
				String evita = prefs.getString("gapp_evita", "");
				String areas = prefs.getString("gapp_areas", "");
				String cursos = prefs.getString("gapp_cursos", "");
				
				GappFimFragment frag = new GappFimFragment(perfil, gosto, valores, comoseve, comoevisto, evita, areas, cursos);
				FragmentManager fm = getFragmentManager();
	    		FragmentTransaction trans = fm.beginTransaction();
	    		trans.replace(R.id.content_frame, frag);
	    		trans.addToBackStack(null);
	    		trans.commit();
			}
			else {
				GappAvaliacao1Fragment vagas = new GappAvaliacao1Fragment();
				FragmentManager fm = getFragmentManager();
				FragmentTransaction trans = fm.beginTransaction();
				trans.replace(R.id.content_frame, vagas);
				trans.addToBackStack(null);
				trans.commit();
			}
		}
		if(position == 5) {
			ConfiguracaoFragment conf = new ConfiguracaoFragment();
			FragmentManager fm = getFragmentManager();
			FragmentTransaction trans = fm.beginTransaction();
			trans.replace(R.id.content_frame, conf);
			trans.addToBackStack(null);
			trans.commit();
		}
		if(position == 6) {
			// Removes the user keys and every gapp key read above, so the next login starts the
			// evaluation anew and the idUsuario check in onCreate treats the next launch as logged
			// out.
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove("idUsuario");
			editor.remove("nomeUsuario");
			// remover tambem as infos salvas de prefs do gapp
			editor.remove("gapp_perfilA");
			editor.remove("gapp_perfilB");
			editor.remove("gapp_gosto");
			editor.remove("gapp_valores");
			editor.remove("gapp_comoseve");
			editor.remove("gapp_comoevisto");
			editor.remove("gapp_evita");
			editor.remove("gapp_areas");
			editor.remove("gapp_cursos");
			editor.remove("gapp_feito");
			editor.commit();
			
			lockDrawerLayout(true);
			getSupportActionBar().hide();
			
			FragmentManager fm = getFragmentManager();
			// Pops every back stack entry so back cannot return to logged-in screens; the pop is
			// queued ahead of the commit below, so the stack is empty before the login screen is
			// added.
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			FragmentTransaction trans = fm.beginTransaction();
			trans.replace(R.id.content_frame, new AcessarFragment());
			trans.addToBackStack(null);
			trans.commit();
		}else if(position == 7) {
			SobreFragment sob = new SobreFragment();
			FragmentManager fm = getFragmentManager();
			FragmentTransaction trans = fm.beginTransaction();
			trans.replace(R.id.content_frame, sob);
			trans.addToBackStack(null);
			trans.commit();
		}
		
        // Runs for every position, so for 6 the title "Sair" is set while the action bar is
        // hidden.
        mDrawerList.setItemChecked(position, true);
        setTitle(menus.get(position));
        
        mDrawerLayout.closeDrawer(mDrawerList);
    }
	
	public void lockDrawerLayout(boolean lock) {
		if(lock)
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		else
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
	}
	
	protected void onResume() {
		super.onResume(); 
		
		// The launching intent's notificacao = "sim" opens the job once; the extra is then removed.
		// A missing "idws" extra gives 0.
		String notificacao = getIntent().getStringExtra("notificacao");
		int id_vaga_detalhe = getIntent().getIntExtra("idws", 0);
		
		if (notificacao!=null && notificacao.equals("sim")){
			getIntent().removeExtra("notificacao");
			// The id is handed to VagaDetalheFragment under the same "idws" key in its arguments.
			Bundle b = new Bundle();
			b.putInt("idws", id_vaga_detalhe);
			
			VagaDetalheFragment vagas = new VagaDetalheFragment();
			vagas.setArguments(b);
			FragmentManager fm = getFragmentManager();
			FragmentTransaction trans = fm.beginTransaction();
			trans.replace(R.id.content_frame, vagas);
			trans.addToBackStack(null);
			trans.commit();
		}
	}
	
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
	}
	
	public void onPause() {
		super.onPause();
	}
	
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Every transaction in this class goes onto the fragment back stack, so back first undoes the
	 * latest replace; the default behavior runs only with no entries left.
	 */
	public void onBackPressed() {
		int count = getFragmentManager().getBackStackEntryCount();

	    if (count == 0) {
	       super.onBackPressed();
	    } else {
	        getFragmentManager().popBackStack();
	    }
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vagas, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    public boolean onPrepareOptionsMenu(Menu menu) {
    	return super.onPrepareOptionsMenu(menu);
    }
    
    /**
     * All option items go to the drawer toggle, which handles only the home icon by opening or
     * closing the drawer; any other item returns false.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        return mDrawerToggle.onOptionsItemSelected(item);
    }
    
    /**
     * Kept in mTitle so onDrawerClosed can restore it; setupActionBarCenter turns off the built-in
     * title display, so the bar shows its custom view instead of this text.
     */
    public void setTitle(CharSequence title) {
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }
    
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        
        mDrawerToggle.syncState();
    }
    
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        mDrawerToggle.onConfigurationChanged(newConfig);
    }
    
    public static void showActionbar() {
    	abs.show();
    }
    
    /**
     * Makes the action bar white and fills it with actionbar_custom_view at full width and height
     * in place of the built-in title; nothing happens when there is no support action bar.
     */
    private void setupActionBarCenter() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {           
            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.MATCH_PARENT);
            ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
            ab.setDisplayShowCustomEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
            LayoutInflater inflator = (LayoutInflater) this .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflator.inflate(R.layout.actionbar_custom_view, null);
            ab.setCustomView(v, layout);
        }
	}
}
