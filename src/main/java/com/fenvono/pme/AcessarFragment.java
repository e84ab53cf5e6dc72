/*
 * Login screen that checks the typed email and password with the web service, caches the user and
 * their requests locally, and on success moves to the vacancies screen. onClick sets action and
 * passes this fragment to AsynkInterface. AsynkThread does the checks and network work and stores
 * the result in flag. AsynkUI turns flag into a field error, an alert or a fragment change.
 * onCreateView must run first so ctx, prefs and the text fields exist.
 */
package com.fenvono.pme;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvono.biblioteca.lib.asynk.AsynkInterface;
import com.fenvono.pme.persistencia.SolicitacaoPersistencia;
import com.fenvono.pme.service.PmeWS;

import java.util.HashMap;

import org.json.JSONArray;

public class AcessarFragment extends FenvonoFragment implements View.OnClickListener, AsynkInterface{

	private final String TAG = "PME";
	private final String host = "https://www.servidor-pme.example";	

	Button btnacessar;
	Button btncadastrese;
	Button btntrocar;
	EditText email;
	EditText senha;
	TextView textotroca;

	Context ctx;
	private static final String NOME_PREFS = "PREFS";
	private SharedPreferences prefs;
	/**
	 * Set to acessar by the login button; AsynkThread does nothing for any other value.
	 */
	private String action = "";
	/**
	 * Result code read by AsynkUI: 1 empty email, 2 empty password, 3 login refused or failed, 4
	 * success. It is not reset per attempt, so it keeps its last value when action is not acessar.
	 */
	private int flag = 0;

	public AcessarFragment(){

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_acessar, container, false);
		ctx = getActivity();
		prefs = ctx.getSharedPreferences(NOME_PREFS, ctx.MODE_PRIVATE);

		btnacessar = (Button) rootView.findViewById(R.id.acessar);
		btncadastrese = (Button) rootView.findViewById(R.id.cadastrar);

		btnacessar.setOnClickListener(this);	
		btncadastrese.setOnClickListener(this);

		email = (EditText) rootView.findViewById(R.id.usuario);
		senha = (EditText) rootView.findViewById(R.id.senha);

		return rootView;
	}

	@Override
	public void AsynkThread() throws Exception {
		if (action.equals("acessar")) {
			try{
				String emailtxt = this.email.getText().toString();
				String senhatxt = this.senha.getText().toString();

				// Email is checked before password, so with both fields empty only the email field
				// shows an error.
				if(emailtxt.equals("")){
					flag = 1;					
				} else if (senhatxt.equals("")) {
					flag = 2;
				} else {
					PmeWS request = new PmeWS(host);
					SolicitacaoPersistencia solPrst = new SolicitacaoPersistencia(ctx);

					JSONArray sol = new JSONArray();
					JSONArray solws = new JSONArray();
					HashMap<String,Object> parames = new HashMap<String,Object>();
					parames.put("usuario",emailtxt);
					parames.put("senha",senhatxt);
					sol = request.getUsuarioWS(parames);
					if(sol.length()>0){
						// A non-empty erro on the first element means the server refused the
						// login; an empty array also gives flag 3.
						if(sol.getJSONObject(0).optString("erro")!=null&&!sol.getJSONObject(0).optString("erro").equals("")){
							flag = 3;
						}else{

							// The id must parse as an int. Otherwise the exception is logged and
							// the login is refused (flag 3).
							int iduserbusca = Integer.parseInt(sol.getJSONObject(0).getString("id"));
							String estadows = sol.getJSONObject(0).getString("nomeestado");
							// Upsert: the local user row is updated when one with this id already
							// exists, otherwise it is inserted.
							if(solPrst.buscarUsuario(iduserbusca)!=null){
								solPrst.updateUsuario(sol, iduserbusca);
							}else{
								solPrst.inserirUsuario(sol);
							}
							HashMap<String,Object> parames2 = new HashMap<String,Object>();
							parames2.put("idusuario",iduserbusca);
							solws = request.getSolicitacaoWS(parames2);
							// Requests are stored only when the list is non-empty and its first
							// element has no erro; the login succeeds either way.
							if(solws.length()>0&&solws.getJSONObject(0).optString("erro").equals("")){
								solPrst.updateSolicitacao(solws, iduserbusca);
							}

							// getString throws if id, nome or unidade is missing, which reaches
							// the catch and gives flag 3 even though the user row was already
							// saved.
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("idUsuario", sol.getJSONObject(0).getString("id"));
							editor.putString("nomeUsuario", sol.getJSONObject(0).getString("nome"));
							editor.putString("unidade", sol.getJSONObject(0).getString("unidade"));
							// An empty nomeestado keeps any estadows stored earlier.
							if(!estadows.equals("")){
								editor.putString("estadows", estadows);
							}

							flag = 4;

							editor.commit();
						}
					}else{
						flag = 3;						
					}

				}
			}catch (Exception e) {
				Log.e("Exception acessar","Erro: "+e.toString());
				flag = 3;
			}
		}
	}

	@Override
	public void AsynkUI() {
		if(flag==1){
			email.setError("Digite o Email.");email.requestFocus();

		} else if (flag == 2) {
			senha.setError("Digite a Senha.");senha.requestFocus();

		} else if (flag == 3) {

			new AlertDialog.Builder(getActivity())

			.setTitle(
					"Dados de Acesso")

			.setMessage("Usuário e Senha não encontrados, por favor digite novamente.")

			.setIcon(
					android.R.drawable.ic_dialog_alert)

			.setPositiveButton(
					"Ok", null)

			.show();
		
		} else if (flag == 4) {
			// On success the drawer is unlocked and VagasFragment replaces this screen, with the
			// transaction on the back stack so Back returns here.
			HomeActivity.showActionbar();

			// update the main content by replacing fragments

			((HomeActivity)getActivity()).lockDrawerLayout(false);
			VagasFragment vagas = new VagasFragment();
			FragmentManager fm = getFragmentManager();
			FragmentTransaction trans = fm.beginTransaction();
			trans.replace(R.id.content_frame, vagas);
			trans.addToBackStack(null);
			trans.commit();

		}
	}

	@Override
	public void onClick(View v) {
		if(v==btnacessar){

			action = "acessar";

			AsynkInterface(this);
		}
		else if(v == btncadastrese){
			CadastroPessoalFragment vagas = new CadastroPessoalFragment();
			FragmentManager fm = getFragmentManager();
			FragmentTransaction trans = fm.beginTransaction();
			trans.replace(R.id.content_frame, vagas);
			trans.addToBackStack(null);
			trans.commit();
		}
		else if(v == btntrocar){
			// Removes the stored user id and name, then replaces the screen with a new login
			// fragment.
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove("idUsuario");
			editor.remove("nomeUsuario");

			editor.commit();
			AcessarFragment vagas = new AcessarFragment();
			FragmentManager fm = getFragmentManager();
			FragmentTransaction trans = fm.beginTransaction();
			trans.replace(R.id.content_frame, vagas);
			trans.addToBackStack(null);
			trans.commit();
		}
	}

}
