/*
 * Shows one job in detail and lets the logged-in user apply for it. The action field picks what
 * AsynkThread and AsynkUI do. When it is empty, they load job idvaga from VagasPersistencia into
 * fields that AsynkUI renders. When it is solicitar, set by the confirm dialog, they send the
 * request through PmeWS, refresh the local request list and leave a code in flag, which AsynkUI
 * turns into a dialog through chamarAlert. The request path compares the user's unit with
 * unidadevaga, which only the load path sets, so a user with a stored unit can match only once the
 * job has loaded.
 */
package com.fenvono.pme;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvono.biblioteca.lib.asynk.AsynkInterface;
import com.fenvono.pme.persistencia.SolicitacaoPersistencia;
import com.fenvono.pme.persistencia.VagasPersistencia;
import com.fenvono.pme.service.PmeWS;

import java.util.HashMap;

import org.json.JSONArray;

public class VagaDetalheFragment extends FenvonoFragment implements View.OnClickListener, AsynkInterface {
	
	ImageView imgvaga;
	Button btn_compartilhar,btn_solicitacao;
	TextView txtdescricao, txtnome;
	int resourceId;

	private Context ctx;
	private String pacote;
	private SharedPreferences prefs;
	/**
	 * Job id shown; 0 when neither the arguments nor the preferences supply one.
	 */
	int idvaga = 0;
	
	private static final String NOME_PREFS = "PREFS";

	/**
	 * Filled by the load path of AsynkThread and read by AsynkUI; they stay empty when no row is
	 * found.
	 */
	String nome = "";
	String descricao = "";
	String nomeempresa = "";
	String cidade = "";
	String beneficios = "";
	String atividades = "";
	String salario = "";
	String unidadevaga = "";

	/**
	 * Result code of the request path, read by chamarAlert: 0 for no reply, an empty reply or a
	 * failure; 1 for ok; 2 for encaminhado; 3 for any other reply; 5 for a unit mismatch.
	 */
	int flag = 0; 

	private final String TAG = "PME";
	private final String host = "http://www.servidor.example";
	/**
	 * Empty selects the load path and solicitar selects the request path; AsynkUI resets it to
	 * empty after either one.
	 */
	private String action = "";


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_vagadetalhe, container, false);
		
		try {
			// The inner catch logs any Exception and the outer one drops other Throwables; either
			// way the inflated view is returned, possibly with some views unbound.
			try {
				ctx = getActivity().getApplicationContext();
				prefs = ctx.getSharedPreferences(NOME_PREFS,Context.MODE_PRIVATE);
				// The job handed over as "idws" (a notification), else the one stored; 0 when none.
				idvaga = getArguments() != null ? getArguments().getInt("idws") : prefs.getInt("idvaga", 0);
				
				String idusuario = prefs.getString("idUsuario", "").isEmpty() ? "" : prefs.getString("idUsuario", "");
				// Without a login, AcessarFragment is pushed on the back stack, but the setup
				// below still runs and the job still loads.
				if(idusuario.equals("")){
					AcessarFragment vagas = new AcessarFragment();
					FragmentManager fm = getFragmentManager();
					FragmentTransaction trans = fm.beginTransaction();
					trans.replace(R.id.content_frame, vagas);
					trans.addToBackStack(null);
					trans.commit();
				}
				
				SharedPreferences.Editor editor = prefs.edit();
				// Records this screen under frag in the shared preferences.
				editor.putString("frag", "VagaDetalheFragment");
				editor.commit();
			
				txtdescricao = (TextView) rootView.findViewById(R.id.txtdescricao);
				txtnome = (TextView) rootView.findViewById(R.id.nomevaga);
				imgvaga = (ImageView) rootView.findViewById(R.id.imgvaga);
		
				pacote = ctx.getPackageName();
				
				btn_solicitacao = (Button) rootView.findViewById(R.id.btnsolicitacao);
				btn_solicitacao.setOnClickListener(this);
				
				prefs = ctx.getSharedPreferences(NOME_PREFS,Context.MODE_PRIVATE);
				
				// action is still empty here, so this starts the load path.
				AsynkInterface(this);
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
		} catch (Throwable e) {
						
		}
		
		return rootView;
	}
	
	@Override
	public void AsynkThread() throws Exception {
			
		if(action.equals("solicitar")){
			flag = 0;
			try {				
				String idusuario = prefs.getString("idUsuario", "").isEmpty() ? "" : prefs.getString("idUsuario", "");
				String nome = prefs.getString("nomeUsuario", "").isEmpty() ? "" : prefs.getString("nomeUsuario", "");
				
				String unidade = prefs.getString("unidade", "").isEmpty() ? "" : prefs.getString("unidade", "");
						
				// The stored unit must equal the job's unit; if both are empty they also match.
				if((unidade == unidadevaga) || unidade.equals(unidadevaga)){		
					
					// Instancia um objeto PmeWS
					PmeWS request = new PmeWS(host);
					
					SolicitacaoPersistencia solPrst = new SolicitacaoPersistencia(ctx);
					JSONArray sol = new JSONArray();
					JSONArray solws = new JSONArray();
					
					// Parâmetros da chamada
					HashMap<String, Object> parames  = new HashMap<String, Object>();
					parames.put("idusuario", idusuario);
					parames.put("idvaga", idvaga);
					parames.put("unidade", unidade);					
		    		
		    		// Parsed before any call, so a non-numeric id aborts before a request is sent
		    		// and no dialog is shown.
		    		int idusrint = Integer.parseInt(idusuario);
				    	
					// Faz a chamada ao método no Web Service
					   sol = request.inserirSolicitacaoWS(parames);
						// An empty insert reply shows no dialog.
						if(sol.length()>0){						
							// The refreshed list is fetched only after a non-empty insert reply,
							// and it is saved for this user id before the reply is examined.
							HashMap<String, Object> parames2 = new HashMap<String, Object>();
							parames2.put("idusuario", idusuario);
							
							// Faz a chamada ao método no Web Service
							solws = request.getSolicitacaoWS(parames2);
							// Atualiza os dados no banco de dados interno
							solPrst.updateSolicitacao(solws, idusrint);
							
							// optString gives "" for a missing retorno, which falls through to
							// flag 3; for example, retorno encaminhado gives 2.
							String retorno = sol.getJSONObject(0).optString("retorno");
							if((retorno == "ok") || retorno.equals("ok")){
								flag = 1;	
							}else if((retorno == "encaminhado") || retorno.equals("encaminhado")){
								flag = 2;
							}else{
								flag = 3;
							}
						}
				}else{
					// A unit mismatch skips every web call.
					flag = 5;
				}
			} catch (Exception e) {
				// A failure here leaves flag at 0, so chamarAlert shows nothing.
				Log.e("Erro VagaDetalhe","Erro: "+e.toString());
			}
		}else{
		
			VagasPersistencia vp = new VagasPersistencia(ctx);
			JSONArray vagas = new JSONArray();
			
			vagas = vp.buscarVaga(idvaga);
			

		    // Only the first row is used; with no rows the fields keep their values and resourceId
		    // stays as before.
		    if(vagas.length()>0){
		    	int i = 0;
		    	nome = vagas.getJSONObject(i).getString("nome");
		    	cidade = vagas.getJSONObject(i).getString("cidade");
		    	nomeempresa = vagas.getJSONObject(i).getString("nomeempresa");
		    	descricao = vagas.getJSONObject(i).getString("descricao");
		    	atividades = vagas.getJSONObject(i).getString("atividades");
		    	beneficios = vagas.getJSONObject(i).getString("beneficios");
		    	salario = vagas.getJSONObject(i).getString("salario");
		    	unidadevaga = vagas.getJSONObject(i).getString("unidade");
		    	// Looks up a drawable named after imagem plus flat in the app package; for
		    	// example, imagem loja resolves drawable lojaflat, and getIdentifier returns 0
		    	// when no such drawable exists.
		    	resourceId = getResources().getIdentifier(pacote+":drawable/"+vagas.getJSONObject(i).getString("imagem")+"flat", null, null);
		    }else{
		    	Log.e("testevoidweb", "abc");	
			}

		    
		}
	}
	
	
	@Override
	public void AsynkUI() {
		
		if(action.equals("solicitar")){
			// Cleared before the dialog, so the next AsynkThread run takes the load path unless
			// the button is confirmed again.
			action = "";
			chamarAlert(flag);
		}else{
			
			txtnome.setText(nome);
			String tatividades = "";
			String tbeneficios = "";
			String tsalario = "";
			
			// Each optional section appears only when its text is non-empty, and each is preceded
			// by two line breaks.
			if(!atividades.equals("")){
				tatividades = "<br><br><b>Atividades: </b>"+atividades;
			}
			
			if(!beneficios.equals("")){
				tbeneficios = "<br><br><b>Beneficios: </b>"+beneficios;
			}
			
			if(!salario.equals("")){
				tsalario = "<br><br><b>Salário: </b>"+salario;
			}
			// Html.fromHtml parses the whole string, so markup inside the stored texts is rendered
			// too.
			txtdescricao.setText(Html.fromHtml("<b>Descrição</b>: "+descricao+tatividades+tbeneficios+tsalario));
			
			imgvaga.setImageResource(resourceId);
			action = "";
			}
	}


	@Override
	public void onClick(View v) {
		// The login is read at click time rather than taken from onCreateView.
		if(v == btn_solicitacao){
			String idusuario = prefs.getString("idUsuario", "").isEmpty() ? "" : prefs.getString("idUsuario", "");
			// Solicitação de encaminhamento
			if(!idusuario.equals("")){
				new AlertDialog.Builder(getActivity())
		        .setTitle("Solicitação de Encaminhamento")
		        .setMessage("Deseja realmente se candidatar a essa vaga?")
		        .setIcon(android.R.drawable.ic_dialog_info)
		        .setPositiveButton("Solicitar", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int whichButton){
		            	// Setting action before AsynkInterface makes the following AsynkThread run
		            	// take the request path.
		            	action = "solicitar";
		    			AsynkInterface(VagaDetalheFragment.this);
		            }
		       }).setNegativeButton("Cancelar", null).show();
			}else{
				new AlertDialog.Builder(getActivity())
		        .setTitle("Solicitação de Encaminhamento")
		        .setMessage("Necessário estar logado para solicitar um encaminhamento, acesse agora!")
		        .setIcon(android.R.drawable.ic_dialog_info)
		        .setPositiveButton("Acessar", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int whichButton){
		            	AcessarFragment vagas = new AcessarFragment();					
		                FragmentManager fm = getFragmentManager();
		                FragmentTransaction trans = fm.beginTransaction();
		                trans.replace(R.id.content_frame, vagas);
		                trans.addToBackStack(null);
		                trans.commit();
		            }
		       }).setNegativeButton("Cancelar", null).show();
			}
		}
	}
	
	
	/**
	 * Maps a flag to its dialog; codes 4 and 5 give the same message, and any other value,
	 * including 0, shows nothing.
	 */
	public void chamarAlert(int flagsol){
		if(flagsol == 1){
			new AlertDialog.Builder(getActivity())
	        .setTitle("Solicitação de Encaminhamento")
	        .setMessage("Parabéns, você foi encaminhado para a vaga, aguarde o contato da Unidade!")
	        .setIcon(android.R.drawable.ic_dialog_info)
	        .setPositiveButton("Ok", null)
	        .show();
		}else if(flagsol == 2){
			new AlertDialog.Builder(getActivity())
	        .setTitle("Solicitação de Encaminhamento")
	        .setMessage("Você já foi encaminhado para essa vaga!")
	        .setIcon(android.R.drawable.ic_dialog_info)
	        .setPositiveButton("Ok", null)
	        .show();			
		}else if(flagsol == 3){
			new AlertDialog.Builder(getActivity())
	        .setTitle("Solicitação de Encaminhamento")
	        .setMessage("Você já foi encaminhado uma vez, para ser encaminhado novamente compareça a unidade mais próxima")
	        .setIcon(android.R.drawable.ic_dialog_info)
	        .setPositiveButton("Ok", null)
	        .show();			
		}else if(flagsol == 4){
			new AlertDialog.Builder(getActivity())
	        .setTitle("Solicitação de Encaminhamento")
	        .setMessage("Essa vaga não é da sua unidade, por favor comparece a unidade ou escolha uma vaga da sua unidade!")
	        .setIcon(android.R.drawable.ic_dialog_info)
	        .setPositiveButton("Ok", null)
	        .show();	
		}else if(flagsol == 5){
			new AlertDialog.Builder(getActivity())
	        .setTitle("Solicitação de Encaminhamento")
	        .setMessage("Essa vaga não é da sua unidade, por favor comparece a unidade ou escolha uma vaga da sua unidade!")
	        .setIcon(android.R.drawable.ic_dialog_info)
	        .setPositiveButton("Ok", null)
	        .show();	
		}
	}
	
}
