/*
 * First sign-up step. It collects name, e-mail, phones, birth date and password, and masks the
 * date as dd/mm/yyyy while it is typed. onClick runs validaCampos; if the fields pass, it sets
 * action to "verificarEmail" and starts AsynkInterface. AsynkThread asks the server whether the
 * e-mail is free and sets flag or msg. AsynkUI then either opens CadastroLocalizacaoFragment with
 * the validated JSON or shows the message.
 */
package com.fenvono.pme;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvono.biblioteca.lib.asynk.AsynkInterface;
import com.fenvono.biblioteca.lib.repository.Mask;
import com.fenvono.biblioteca.lib.repository.Methods;
import com.fenvono.pme.service.PmeWS;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CadastroPessoalFragment extends FenvonoFragment implements
		View.OnClickListener, AsynkInterface {
	private static final String TAG = "PME-ErroCadastroPessoalFragment";
	private Button btn_proximo;
	private Context ctx;
	private EditText txt_nome_completo;
	private EditText txt_email;
	private EditText txt_telefone;
	private EditText txt_celular;
	private EditText txt_data_nascimento;
	private EditText txt_senha;
	private EditText txt_confirmar_senha;
	private String action = "";
	/**
	 * Set to 1 only when the server accepts the e-mail; reset at the start of each background run.
	 */
	private int flag = 0;
	private String msg = "";
	private final String host = "http://www.servidor.example";
	/**
	 * Holds the last validated field set; it is passed whole to the location step.
	 */
	public JSONObject obj;
	/**
	 * Re-entry guard so that the watcher's own setText does not trigger another reformat.
	 */
	public boolean aux;
	private String textData;
	private String mask = "";

	public CadastroPessoalFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pessoal_cadastro,
				container, false);
		ctx = getActivity().getApplicationContext();

		btn_proximo = (Button) view.findViewById(R.id.cadastro_proximo);
		btn_proximo.setOnClickListener(this);

		txt_nome_completo = (EditText) view.findViewById(R.id.cadastro_nome);
		txt_email = (EditText) view.findViewById(R.id.cadastro_email);
		txt_telefone = (EditText) view.findViewById(R.id.cadastro_telefone);
		txt_celular = (EditText) view.findViewById(R.id.cadastro_celular);
		txt_data_nascimento = (EditText) view
				.findViewById(R.id.cadastro_dataNascimento);
		txt_senha = (EditText) view.findViewById(R.id.cadastro_senha);
		txt_confirmar_senha = (EditText) view
				.findViewById(R.id.cadastro_confirmarSenha);

		mask = "";
		aux = true;

		// Applies the dd/mm/yyyy mask while the birth date is typed
		txt_data_nascimento.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// aux is cleared before setText; the nested onTextChanged is skipped, and the
				// nested afterTextChanged sets it back to true.
				if (aux) {
					aux = false;
					mask = "";
					textData = "";
					textData = Mask.unmask(txt_data_nascimento.getText()
							.toString());
					// The first check uses the field length and the second the unmasked length;
					// e.g. typing into "12" gives "123", which becomes "12/3", and five digits
					// become "12/34/5".
					if (txt_data_nascimento.length() == 3) {
						mask = format(textData, "##/#");
						txt_data_nascimento.setText(mask);
					} else if (textData.length() == 5) {
						mask = format(textData, "##/##/#");
						txt_data_nascimento.setText(mask);
					}

				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Setting aux to true re-arms formatting, and moving the cursor to the end keeps
				// typing after the inserted slashes.
				aux = true;
				txt_data_nascimento.setSelection(txt_data_nascimento.getText()
						.length());
			}
		});

		// Back from step 2 shows this screen again without checking the e-mail once more.
		action = "";
		this.AsynkInterface(this);

		return view;
	}

	@Override
	public void AsynkThread() throws Exception {
		// Resetting both values means a previous run's result cannot carry into this one.
		msg = "";
		flag = 0;
		if (action.equals("verificarEmail")) {
			if (Methods.isNetworkAvailable(ctx)) {
				if (Methods.ping(host, ctx)) {
					PmeWS request = new PmeWS(host);
					JSONArray retorno = new JSONArray();
					HashMap<String, Object> parames = new HashMap<String, Object>();
					parames.put("email", txt_email.getText().toString());
					retorno = request.getValidaEmailWS(parames);
					// Only the first element's "retorno" is checked; "ok" means the e-mail is
					// free.
					if (retorno.getJSONObject(0).getString("retorno")
							.equals("ok")) {
						flag = 1;
					} else {
						msg = "Email já cadastrado, por favor, escolha outro Email.";
					}
				} else {
					msg = "Servidor Indisponível, tente novamente mais tarde.";
				}
			} else {
				msg = "Conecte-se na internet para cadastrar uma nova conta.";
			}
		}

	}

	@Override
	public void AsynkUI() {
		if (action.equals("verificarEmail")) {
			// On flag 1 the validated obj moves on to the location step; otherwise msg explains
			// why.
			if (flag == 1) {
				CadastroLocalizacaoFragment vagas = new CadastroLocalizacaoFragment(obj);
				FragmentManager fm = getFragmentManager();
				FragmentTransaction trans = fm.beginTransaction();
				trans.replace(R.id.content_frame, vagas);
				trans.addToBackStack(null);
				trans.commit();
			} else {
				Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		try {

			obj = validaCampos();
			// obj is replaced on every click, so a failed validation never reuses an older field
			// set.
			if (obj.getBoolean("validado")) {
				action = "verificarEmail";
				this.AsynkInterface(this);
			}

		} catch (Exception e) {
			Log.e(TAG, "erro onClick: " + e.toString());
		}
	}

	/**
	 * A fresh object is built each call. The first failing field gets an error and focus. The date
	 * must be exactly 10 characters, which is the full dd/mm/yyyy form, and the password needs at
	 * least 4 characters and must match its confirmation.
	 */
	private JSONObject validaCampos() {
		JSONObject obj = new JSONObject();
		try {
			if (txt_nome_completo.getText().toString().isEmpty()) {
				txt_nome_completo.setError("Digite o Nome Completo.");
				txt_nome_completo.requestFocus();
				obj.put("validado", false);
			}

			else if (txt_email.getText().toString().isEmpty()) {
				txt_email.setError("Digite o Email.");
				txt_email.requestFocus();
				obj.put("validado", false);
			}

			else if (txt_telefone.getText().toString().isEmpty()) {
				txt_telefone.setError("Digite o Telefone.");
				txt_telefone.requestFocus();
				obj.put("validado", false);
			}

			else if (txt_celular.getText().toString().isEmpty()) {
				txt_celular.setError("Digite o Celular.");
				txt_celular.requestFocus();
				obj.put("validado", false);
			}

			else if (txt_data_nascimento.getText().toString().length() != 10) {
				txt_data_nascimento
						.setError("Digite corretamente a Data de Nascimento.");
				txt_data_nascimento.requestFocus();
				obj.put("validado", false);
			} else if (txt_senha.getText().toString().length() < 4) {
				txt_senha
						.setError("Digite uma senha de 4 digitos ou mais.");
				txt_senha.requestFocus();
				obj.put("validado", false);
			} else if (!txt_confirmar_senha.getText().toString()
					.equals(txt_senha.getText().toString())) {
				txt_confirmar_senha
						.setError("A senha de confirmação está diferente.");
				txt_confirmar_senha.requestFocus();
				obj.put("validado", false);
			} else {
				obj.put("validado", true);
				String nome = txt_nome_completo.getText().toString();
				String email = txt_email.getText().toString();
				String telefone = txt_telefone.getText().toString();
				String celular = txt_celular.getText().toString();
				String dataNasc = txt_data_nascimento.getText().toString();
				String senha = txt_senha.getText().toString();
				String confSenha = txt_confirmar_senha.getText().toString();

				obj.put("nome", nome);
				obj.put("email", email);
				obj.put("telefone", telefone);
				obj.put("celular", celular);
				obj.put("dataNasc", dataNasc);
				obj.put("senha", senha);
				obj.put("confSenha", confSenha);
			}

		} catch (Exception e) {
			Log.e(TAG, "erro ao validar campos: " + e.toString());
		}

		return obj;
	}

	/**
	 * Each '#' consumes the next unmasked character. Since old stays empty, a literal is emitted
	 * whenever the text is non-empty. Output stops when the text runs out. Example:
	 * format("12","##/#") gives "12/" and format("12345","##/##/#") gives "12/34/5".
	 */
	public static String format(String texto, String maskPadrao) {
		String mascara = "";
		String old = "";

		String str = Mask.unmask(texto);

		int i = 0;
		for (char m : maskPadrao.toCharArray()) {

			if (m != '#' && str.length() > old.length()) {
				mascara += m;
				continue;
			}

			try {
				mascara += str.charAt(i);
			} catch (Exception e) {
				break;
			}
			i++;
		}

		return mascara;
	}

}
