/*
 * Second sign-up step. It collects address, postal code (CEP), state, city and unit, adds them to
 * the personal data handed over by the previous step, and submits the whole record. The three
 * spinners cascade. Picking a state fetches its cities. Picking a city resolves its code and
 * fetches its units. Picking a unit resolves the unit code. Each step sets action and calls
 * AsynkInterface(this). AsynkThread branches on action and fills shared fields (cidadeWS,
 * unidadeWS, str_*, aux_*_cod, msg). AsynkUI reads the same action and msg to update spinners,
 * show a toast or move to UltimasVagasFragment. The button only submits once a unit code above 0
 * has been resolved.
 */
package com.fenvono.pme;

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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.fenvono.biblioteca.lib.asynk.AsynkInterface;
import com.fenvono.biblioteca.lib.repository.Methods;
import com.fenvono.pme.persistencia.UsuarioPersistencia;
import com.fenvono.pme.service.PmeWS;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's ValidFragment check is suppressed because the class has a constructor with arguments; the
 * data is also put in the arguments Bundle, so onCreateView can rebuild it.
 */
@SuppressLint("ValidFragment")
public class CadastroLocalizacaoFragment extends FenvonoFragment implements View.OnClickListener, AsynkInterface, AdapterView.OnItemSelectedListener{
	/**
	 * Private SharedPreferences file used for the "frag" marker and, after a successful sign-up,
	 * the user's id, name, state and unit.
	 */
	private static final String NOME_PREFS = "PREFS";
	/**
	 * Required by OnItemSelectedListener; clearing a selection leaves the resolved codes as they
	 * were.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	

	private static final String TAG = "PME-ErroCadastroLocalizacaoFragment";
	private Button btn_cadastrar;
	private Context ctx;
	/**
	 * Index 0 is a placeholder that onItemSelected and validaCampos compare against to mean that
	 * no state is chosen.
	 */
	private String [] estados = new String[] {"Estado:","AC","AL","AP","AM","BA","CE","DF","ES","GO","MA","MT","MS","MG","PA","PB","PR","PE","PI","RJ","RN","RS","RO","RR","SC","SP","SE","TO"};
	private Spinner spn_estados;
	private Spinner spn_cidades;
	private Spinner spn_unidades;
	/**
	 * Starts as the personal data, gets address fields and "validado" from validaCampos and codes
	 * from onClick, then gets the server id in AsynkThread before it is stored locally.
	 */
	private JSONObject objLocaliza;
	String nome;
	private JSONObject objPessoal;
	private JSONArray retornoCadastro;
	private SharedPreferences prefs;
	HashMap<String, Object> parames;
	private String action = "";
	/**
	 * Server lists are kept so that later steps can map the selected display name back to its
	 * "codigo".
	 */
	private JSONArray cidadeWS;
	private JSONArray unidadeWS;
	private ArrayList<String> str_cidades; 
	private ArrayList<String> str_unidades; 
	String aux_param_unidades_nome;
	String aux_param_cidades_nome;
	/**
	 * Both codes stay 0 until a name match is found; onClick treats a unit code of 0 as nothing
	 * selected.
	 */
	int aux_param_cidades_cod;
	int aux_param_unidades_cod;
	private String flag ="";
	/**
	 * A non-empty value marks a failure; AsynkUI and onClick show it as a toast and then reset it
	 * to "".
	 */
	private String msg = "";
	private CheckBox chk_termos;
	private EditText txt_endereco;
	private EditText txt_cep;
	int unidade;
	private final String host="https://www.servidor.example";
	private static boolean setar_spinner_estados;
	private static boolean setar_spinner_cidades;
	private static boolean setar_spinner_unidades;
	
    /**
     * obj must be non-null, since toString is called on it; storing it as a string in the
     * arguments lets the no-argument constructor path recover it.
     */
    public CadastroLocalizacaoFragment(JSONObject obj) {
		super();
		objPessoal = obj;
		Bundle b = new Bundle();
		b.putString("pessoal", obj.toString());
		setArguments(b);
	}


	/**
	 * Used when the framework recreates the fragment; onCreateView then needs the "pessoal"
	 * argument already present.
	 */
	public CadastroLocalizacaoFragment(){}
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.fragment_localizacao_cadastro, container, false);
    	ctx = getActivity().getApplicationContext();
    	
    	prefs = ctx.getSharedPreferences(NOME_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// commit writes synchronously, so the marker is stored before the view is returned.
		editor.putString("frag", "CadastroLocalizacaoFragment");
		editor.commit();
    	
    	btn_cadastrar = (Button)view.findViewById(R.id.cadastroLocalizacao_cadastrar);
    	btn_cadastrar.setOnClickListener(this);
    	
    	txt_endereco = (EditText)view.findViewById(R.id.cadastroLocalizacao_endereco);
    	txt_cep = (EditText)view.findViewById(R.id.cadastroLocalizacao_cep);
    	
    	spn_estados = (Spinner)view.findViewById(R.id.spn_estados);
    	spn_cidades = (Spinner)view.findViewById(R.id.spn_cidades);
    	spn_unidades = (Spinner)view.findViewById(R.id.spn_unidades);
    	spn_estados.setOnItemSelectedListener(this);
    	spn_cidades.setOnItemSelectedListener(this);
    	spn_unidades.setOnItemSelectedListener(this);
    	
    	chk_termos = (CheckBox)view.findViewById(R.id.chk_termos);
    	
    	ArrayAdapter<String> estadosAdapter = new ArrayAdapter<String>(ctx,R.layout.spinner_text,estados);
    	estadosAdapter.setDropDownViewResource(R.layout.spinner_dropdown_text);
    	spn_estados.setAdapter(estadosAdapter);
    	// These static flags are set here and again in AsynkUI.
    	setar_spinner_estados =true;
    	setar_spinner_cidades = true;;
    	setar_spinner_unidades = true;
    	
    	objLocaliza = new JSONObject();
    	try {
    		objPessoal = new JSONObject(getArguments().getString("pessoal"));
    	} catch (JSONException e) {
    		Log.e(TAG, "erro ao ler dados pessoais: " + e.getMessage());
    	}
    	// If parsing fails, objPessoal keeps the constructor's value, so objLocaliza may still be
    	// the same object passed in.
    	objLocaliza = objPessoal;
		
    	
    	// action is "" here, so AsynkThread takes no branch and AsynkUI, with msg empty, changes
    	// nothing.
    	this.AsynkInterface(this);
    	
        return view;
    }

	@Override
	public void AsynkThread() throws Exception {
		// parames was built by onClick; the user is saved locally and in prefs only when the first
		// reply element has retorno "ok".
		if (action.equals("finalizar_cadastro")){

				PmeWS request = new PmeWS(host);
				retornoCadastro = request.cadastroWS(parames);
				if(retornoCadastro.length() > 0 && retornoCadastro.getJSONObject(0).getString("retorno").equals("ok")){
					objLocaliza.put("id", retornoCadastro.getJSONObject(0).getString("id"));
				}else{
					msg = "Não foi possível concluir o cadastro, tente novamente mais tarde.";
					// Returning here skips local persistence; AsynkUI then shows msg instead of
					// navigating.
					return;
				}
				
				// The stored object includes the server-assigned "id" added just above.
				UsuarioPersistencia perst = new UsuarioPersistencia(ctx);
				perst.inserirUsuario(objLocaliza);
				
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("idUsuario", retornoCadastro.getJSONObject(0).getString("id"));
				// An empty "estado" in the reply keeps any previously stored estadows value.
				if(!retornoCadastro.getJSONObject(0).getString("estado").equals("")){
					editor.putString("estadows", retornoCadastro.getJSONObject(0).getString("estado"));
				}
				
				editor.putString("nomeUsuario", nome);
				editor.putString("unidade", ""+unidade);
				editor.commit();
		  
		}
		
		else if(action.equals("verifica_cidades")){
			// Network availability is checked first, then the host is pinged; each failure sets
			// its own message and skips the request.
			if (Methods.isNetworkAvailable(ctx)){
				if (Methods.ping(host, ctx)){
					PmeWS request = new PmeWS(host);
					cidadeWS = new JSONArray();
	    			HashMap<String, Object> parames = new HashMap<String,Object>();
	    			parames.put("estado",spn_estados.getSelectedItem());
	    			cidadeWS = request.getCidadeWS(parames);
	    			
	    			// The list starts with the placeholder and drops empty names, e.g. a reply
	    			// [{nome:"A"},{nome:""}] gives ["Cidade:","A"].
	    			str_cidades = new ArrayList<String>();
	    			str_cidades.add("Cidade:");
	    			for(int i =0;i<cidadeWS.length();i++){
	    				if(!cidadeWS.getJSONObject(i).getString("nome").isEmpty()){
	    					str_cidades.add(cidadeWS.getJSONObject(i).getString("nome"));
	    				}
	    			}
				}else{
					msg = "Servidor Indisponível, tente novamente mais tarde.";
				}
			}else{
				msg = "Conecte-se na internet para cadastrar uma nova conta.";
			}
		}
		
		else if(action.equals("verifica_unidades")){
			if (Methods.isNetworkAvailable(ctx)){
				if (Methods.ping(host, ctx)){
					// Resolve the code of the selected city by its name
					for (int i = 0; i < cidadeWS.length(); i++) {
						// The loop does not stop at a match, so with duplicate names the last one
						// wins; with no match the earlier code is kept.
						if (cidadeWS.getJSONObject(i).getString("nome").equals(aux_param_cidades_nome)) {
							aux_param_cidades_cod = cidadeWS.getJSONObject(i).getInt("codigo");
						}
					}
					
					
					PmeWS request = new PmeWS(host);
					unidadeWS = new JSONArray();
	    			HashMap<String, Object> parames = new HashMap<String,Object>();
					// The city is sent by its numeric code, not by the name shown in the spinner.
					parames.put("cidade", aux_param_cidades_cod);
					unidadeWS = request.getUnidadeWS(parames);
					
					str_unidades = new ArrayList<String>();
					str_unidades.add("Unidade:");
					for(int i = 0;i<unidadeWS.length();i++){
						if(!unidadeWS.getJSONObject(i).getString("nome").isEmpty()){
							str_unidades.add(unidadeWS.getJSONObject(i).getString("nome"));
						}
					}
				}else{
					msg = "Servidor Indisponível, tente novamente mais tarde.";
				}
			}else{
				msg = "Conecte-se na internet para cadastrar uma nova conta.";
			}
		}
		
		else if(action.equals("validacao_final")){
			// This branch makes no request; it only turns the chosen unit name into
			// aux_param_unidades_cod, which onClick needs above 0.
			if (Methods.isNetworkAvailable(ctx)){
				if (Methods.ping(host, ctx)){
					// Resolve the code of the selected unit by its name
					for (int i = 0; i < unidadeWS.length(); i++) {
						// As with cities, the last match wins, and with no match the code stays at
						// its earlier value (0 at first).
						if (unidadeWS.getJSONObject(i).getString("nome").equals(aux_param_unidades_nome)) {
							aux_param_unidades_cod = unidadeWS.getJSONObject(i).getInt("codigo");
						}
					}
				}else{
					msg = "Servidor Indisponível, tente novamente mais tarde.";
				}
			}else{
				msg = "Conecte-se na internet para cadastrar uma nova conta.";
			}
		}
	}

	@Override
	public void AsynkUI() {
		if (msg.isEmpty()){
			if (action.equals("finalizar_cadastro")){
				// The action bar is shown and the drawer unlocked before the content frame is
				// swapped for the job list.
				HomeActivity.showActionbar();
				((HomeActivity) getActivity()).lockDrawerLayout(false);
				UltimasVagasFragment vagas = new UltimasVagasFragment();
			    FragmentManager fm = getFragmentManager();
			    FragmentTransaction trans = fm.beginTransaction();
			    trans.replace(R.id.content_frame, vagas);
			    trans.addToBackStack(null);
			    trans.commit();				
				Toast.makeText(ctx, "Usuário cadastrado com sucesso.", Toast.LENGTH_LONG).show();
			}
			if (action.equals("verifica_cidades")){
				// A built list always holds at least the placeholder, so this is true whenever the
				// thread reached the request.
				if(str_cidades.size()>0){
					setar_spinner_cidades = false;
					setSpinnerCidade(str_cidades);
				}
			}else if(action.equals("verifica_unidades")){
				if(str_unidades.size()>0){
					setar_spinner_unidades = false;
					setSpinnerUnidade(str_unidades);
				}
			}
		}else{
			// msg is cleared so that the next background run starts without a stale error.
			Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
			msg = "";
		}
		
	}

	@Override
	public void onItemSelected(AdapterView<?> adpt, View v,int position, long id) {
		if (adpt == spn_estados) {
				// The placeholder, which a freshly set adapter shows first, triggers no request.
				if(!spn_estados.getSelectedItem().equals("Estado:")){
					action = "verifica_cidades";
					this.AsynkInterface(this);
				}
		} else if (adpt == spn_cidades) {
			if(!spn_cidades.getSelectedItem().equals("Cidade:")){
				action = "verifica_unidades";
				// The name is stored before the thread runs because verifica_unidades looks up the
				// city code by it.
				aux_param_cidades_nome = spn_cidades.getSelectedItem().toString();
				this.AsynkInterface(this);
			}
			
		} else if (adpt == spn_unidades && !spn_unidades.getSelectedItem().equals("Unidade:")) {
			action = "validacao_final";
			aux_param_unidades_nome = spn_unidades.getSelectedItem().toString();
			this.AsynkInterface(this);
			
			
		}	
	}


	@Override
	public void onClick(View v) {
		try {
			
			objLocaliza = validaCampos();
			// A unit chosen whose code is not yet resolved, or matched nothing, leaves the code at
			// 0, so the click only shows any pending msg.
			if(objLocaliza.getBoolean("validado") && aux_param_unidades_cod>0){
				
				// These keys come from the previous step; a missing one throws JSONException,
				// caught below, and nothing is submitted.
				nome = objLocaliza.getString("nome");
				String email = objLocaliza.getString("email");
				String telefone = objLocaliza.getString("telefone");
				String celular = objLocaliza.getString("celular");
				String dataNasc = objLocaliza.getString("dataNasc");
				String senha = objLocaliza.getString("senha");
				String confSenha = objLocaliza.getString("confSenha");
				String endereco = objLocaliza.getString("endereco");
				String cep = objLocaliza.getString("cep");
				String estado = spn_estados.getSelectedItem().toString();
				int cidade = aux_param_cidades_cod;
				unidade = aux_param_unidades_cod;
				
				// This replaces the city and unit names that validaCampos stored with their
				// numeric codes.
				objLocaliza.put("estado", spn_estados.getSelectedItem().toString());
				objLocaliza.put("cidade", aux_param_cidades_cod);
				objLocaliza.put("unidade", aux_param_unidades_cod);
				
				// Kept in a field because AsynkThread sends this map; the server key is
				// "datanascimento", while the JSON key is "dataNasc".
				parames = new HashMap<String, Object>();
    			parames.put("nome", nome);
    			parames.put("email",email);
    			parames.put("telefone", telefone);
    			parames.put("celular", celular);
    			parames.put("datanascimento", dataNasc);
    			parames.put("senha", senha);
    			parames.put("endereco", endereco);
    			parames.put("cep", cep);
    			parames.put("estado", estado);
    			parames.put("cidade", cidade);
    			parames.put("unidade", unidade);

				
				action = "finalizar_cadastro";
				this.AsynkInterface(this);
			}else{
				// Empty text fields report through setError, so only spinner and terms failures
				// leave a msg to show here.
				if(!msg.isEmpty()){
					Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
					msg="";
				}
				
			}
			
		} catch (JSONException e) {
			Log.e(TAG, "erro onClick CadastroLocalFrag: " + e.getMessage());
		}
		
		
	}
	
	/**
	 * Checks stop at the first failure, in screen order; the method changes and returns
	 * objLocaliza itself, and any exception is only logged.
	 */
	private JSONObject validaCampos(){
		try {
			if (txt_endereco.getText().toString().isEmpty()) {
				txt_endereco.setError("Digite o Endereçoo.");
				txt_endereco.requestFocus();
				objLocaliza.put("validado", false);
			}
			
			else if (txt_cep.getText().toString().isEmpty()) {
				txt_cep.setError("Digite o CEP.");
				txt_cep.requestFocus();
				objLocaliza.put("validado", false);
			}
			
			else if (spn_estados.getSelectedItem().equals("Estado:")) {
				msg = "Selecione o Estado.";
				objLocaliza.put("validado", false);
			}
			
			else if (spn_cidades.getSelectedItem().equals("Cidade:")) {
				msg = "Selecione a Cidade.";
				objLocaliza.put("validado", false);
			}
			
			else if (spn_unidades.getSelectedItem().equals("Unidade:")) {
				msg = "Selecione a Unidade.";
				objLocaliza.put("validado", false);
			}
			
			else if(!chk_termos.isChecked()){
				msg = "Você não concordou com os termos e condições.";
				objLocaliza.put("validado", false);
			}
			
			else{
				objLocaliza.put("validado", true);
				String endereco = txt_endereco.getText().toString();
				String cep = txt_cep.getText().toString();
				String estado = spn_estados.getSelectedItem().toString();
				String cidade = spn_cidades.getSelectedItem().toString();
				String unidade = spn_unidades.getSelectedItem().toString();
				
				
				objLocaliza.put("endereco", endereco);
				objLocaliza.put("cep", cep);
				objLocaliza.put("estado", estado);
				objLocaliza.put("cidade", cidade);
				objLocaliza.put("unidade", unidade);
				
			}
			
		} catch (Exception e) {
			Log.e(TAG, "erro ao validar campos: " + e.toString());
		}
		
		return objLocaliza;
	}
	
	/**
	 * A new adapter replaces the whole city list; its first item is the placeholder.
	 */
	private void setSpinnerCidade(ArrayList<String> cidades){
		ArrayAdapter<String> cidadesAdapter = new ArrayAdapter<String>(ctx,R.layout.spinner_text,cidades);
    	cidadesAdapter.setDropDownViewResource(R.layout.spinner_dropdown_text);
    	spn_cidades.setAdapter(cidadesAdapter);
	}
	
	/**
	 * A new adapter replaces the whole unit list in the same way.
	 */
	private void setSpinnerUnidade(ArrayList<String> unidades){
		ArrayAdapter<String> unidadesAdapter = new ArrayAdapter<String>(ctx,R.layout.spinner_text,unidades);
    	unidadesAdapter.setDropDownViewResource(R.layout.spinner_dropdown_text);
    	spn_unidades.setAdapter(unidadesAdapter);
	}

}
