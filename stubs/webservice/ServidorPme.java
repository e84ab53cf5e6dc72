/*
 * Stand-in for the app's PHP web service (<host>/webservicepme/*.php), which can't be had here.
 * Only the endpoints the app calls, written from the app's callers: form POST in, JSON array out
 * (ISO-8859-1), over the data in dados.json beside this file, kept in memory while it runs.
 * Listens on 127.0.0.1:80 and, for the login and registration hosts, on 127.0.0.1:443 with the key
 * the build makes (the javax.net.ssl.trustStore properties). Surefire starts it as a run listener.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Loads the JSON data once, on the first test-run start (the static flag makes later starts return
 * early), then serves HTTP and HTTPS through the same atender handler. atender decodes the form
 * body into a map and picks the answer by the URL's last path segment. It computes that answer
 * under a lock on the class, because cadastro.php, solicitar.php and gapp.php change the shared
 * in-memory data. New rows get an id one above the largest present. An unknown endpoint gets the
 * body "PME" with status 404, except the root path "/", which gets "PME" with 200.
 */
public class ServidorPme extends RunListener {

	private static boolean iniciado = false;
	private static JSONObject dados;

	@Override
	public synchronized void testRunStarted(Description description) throws Exception {
		if (iniciado) {
			return;
		}
		String pasta = System.getProperty("servidorpme.dados", "stubs/webservice/dados.json");
		dados = new JSONObject(new String(Files.readAllBytes(Paths.get(pasta)), StandardCharsets.UTF_8));

		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", ServidorPme::atender);
		http.setExecutor(Executors.newCachedThreadPool(ServidorPme::daemon));
		http.start();

		char[] senha = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore chave = KeyStore.getInstance(System.getProperty("javax.net.ssl.trustStoreType", "PKCS12"));
		try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			chave.load(in, senha);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(chave, senha);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", ServidorPme::atender);
		https.setExecutor(Executors.newCachedThreadPool(ServidorPme::daemon));
		https.start();
		iniciado = true;
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r, "ServidorPme");
		t.setDaemon(true);
		return t;
	}

	private static void atender(HttpExchange troca) {
		try {
			String corpo = new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Map<String, String> p = new HashMap<String, String>();
			for (String par : corpo.split("&")) {
				int igual = par.indexOf('=');
				if (igual > 0) {
					p.put(par.substring(0, igual), URLDecoder.decode(par.substring(igual + 1), "UTF-8"));
				}
			}
			String caminho = troca.getRequestURI().getPath();
			String nome = caminho.substring(caminho.lastIndexOf('/') + 1);
			JSONArray resposta;
			synchronized (ServidorPme.class) {
				resposta = responder(nome, p);
			}
			byte[] bytes = resposta == null ? "PME".getBytes(StandardCharsets.ISO_8859_1)
					: resposta.toString().getBytes(StandardCharsets.ISO_8859_1);
			troca.getResponseHeaders().set("Content-Type", "application/json; charset=ISO-8859-1");
			troca.sendResponseHeaders(resposta == null && !caminho.equals("/") ? 404 : 200, bytes.length);
			troca.getResponseBody().write(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			troca.close();
		}
	}

	private static JSONArray responder(String nome, Map<String, String> p) throws Exception {
		switch (nome) {
		case "usuario.php":
			for (JSONObject u : lista("usuarios")) {
				if (u.getString("email").equalsIgnoreCase(p.getOrDefault("usuario", ""))
						&& u.getString("senha").equals(p.get("senha"))) {
					JSONObject r = new JSONObject(u.toString());
					r.remove("senha");
					r.put("nomeestado", dados.getJSONObject("estados").optString(u.getString("estado")));
					return new JSONArray().put(r);
				}
			}
			return erro("Usuário ou senha inválidos");
		case "alunosolicitacao.php": {
			JSONArray r = new JSONArray();
			for (JSONObject s : lista("solicitacoes")) {
				if (s.getString("aluno").equals(p.get("idusuario"))) {
					r.put(new JSONObject(s.toString()).put("nomevaga", vaga(s.getInt("vaga")).getString("nome")));
				}
			}
			return r;
		}
		case "verificaemail.php":
			return retorno(usuarioPorEmail(p.getOrDefault("email", "")) == null ? "ok" : "existe");
		case "cidade.php": {
			JSONArray r = new JSONArray();
			for (JSONObject c : lista("cidades")) {
				if (c.getString("estado").equals(p.get("estado"))) {
					r.put(new JSONObject().put("codigo", c.getInt("codigo")).put("nome", c.getString("nome")));
				}
			}
			return r.length() > 0 ? r : retorno("Nenhuma cidade");
		}
		case "unidade.php": {
			JSONArray r = new JSONArray();
			for (JSONObject u : lista("unidades")) {
				if (u.getString("cidade").equals(p.get("cidade"))) {
					r.put(new JSONObject().put("codigo", u.getInt("codigo")).put("nome", u.getString("nome")));
				}
			}
			return r;
		}
		case "cadastro.php": {
			if (usuarioPorEmail(p.getOrDefault("email", "")) != null) {
				return retorno("existe");
			}
			int id = proximoId("usuarios");
			JSONObject u = new JSONObject().put("id", id).put("perfilgappa", "").put("perfilgappb", "");
			for (String campo : new String[] { "nome", "email", "telefone", "celular", "datanascimento", "senha",
					"endereco", "cep", "estado", "cidade", "unidade" }) {
				u.put(campo, p.getOrDefault(campo, ""));
			}
			dados.getJSONArray("usuarios").put(u);
			return new JSONArray().put(new JSONObject().put("retorno", "ok").put("id", id)
					.put("estado", dados.getJSONObject("estados").optString(u.getString("estado"))));
		}
		case "vagas.php":
			return vagas(p);
		case "areainteresse.php":
			return dados.getJSONArray("areas");
		case "quantidadevagas.php": {
			int ativas = 0;
			for (JSONObject v : lista("vagas")) {
				ativas += v.getString("ativo").equals("1") ? 1 : 0;
			}
			return new JSONArray().put(new JSONObject().put("vagas", ativas)
					.put("encaminhados", dados.getJSONArray("solicitacoes").length()));
		}
		case "encaminhadosnovo.php": {
			Map<String, Integer> contagem = new LinkedHashMap<String, Integer>();
			for (JSONObject s : lista("solicitacoes")) {
				String pessoa = usuario(s.getInt("aluno")).getString("nome");
				contagem.put(pessoa, contagem.getOrDefault(pessoa, 0) + 1);
			}
			JSONArray r = new JSONArray();
			for (Map.Entry<String, Integer> e : contagem.entrySet()) {
				r.put(new JSONObject().put("nome", e.getKey()).put("encaminhamentos", e.getValue()));
			}
			return r;
		}
		case "solicitar.php": {
			int aluno = Integer.parseInt(p.get("idusuario"));
			int idvaga = Integer.parseInt(p.get("idvaga"));
			for (JSONObject s : lista("solicitacoes")) {
				if (s.getInt("aluno") == aluno) {
					return retorno(s.getInt("vaga") == idvaga ? "encaminhado" : "limite");
				}
			}
			String agora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			dados.getJSONArray("solicitacoes").put(new JSONObject().put("id", proximoId("solicitacoes"))
					.put("aluno", aluno).put("vaga", idvaga).put("unidade", p.get("unidade")).put("status", "")
					.put("contratado", "").put("dataInsert", agora).put("dataUpdate", agora));
			return retorno("ok");
		}
		case "gapp.php": {
			JSONObject u = usuario(Integer.parseInt(p.get("usuario")));
			u.put("perfilgappa", p.get("perfila")).put("perfilgappb", p.get("perfilb"));
			return retorno("ok");
		}
		default:
			return null;
		}
	}

	/** Active jobs matching the filters, newest dataUpdate first, from inicio, at most fim. */
	private static JSONArray vagas(Map<String, String> p) throws Exception {
		List<JSONObject> achadas = new ArrayList<JSONObject>();
		for (JSONObject v : lista("vagas")) {
			JSONObject cidade = achar("cidades", v.getInt("cidade"));
			JSONObject area = achar("areas", v.getInt("area"));
			boolean ok = v.getString("ativo").equals("1")
					&& (!p.containsKey("busca") || v.getString("nome").toLowerCase().contains(p.get("busca").toLowerCase()))
					&& (!p.containsKey("estado") || v.getString("estado").equals(p.get("estado")))
					&& (!p.containsKey("cidade") || p.get("cidade").equals(cidade.getString("codigo"))
							|| p.get("cidade").equals(cidade.getString("nome")))
					&& (!p.containsKey("areainteresse") || p.get("areainteresse").equals(area.getString("codigo"))
							|| p.get("areainteresse").equals(area.getString("nome")))
					&& (!p.containsKey("unidade") || v.getString("unidade").equals(p.get("unidade")));
			if (ok) {
				JSONObject r = new JSONObject(v.toString());
				r.put("cidade", cidade.getString("nome"));
				r.put("nomearea", area.getString("nome"));
				r.put("nomeunidade", achar("unidades", v.getInt("unidade")).getString("nome"));
				achadas.add(r);
			}
		}
		achadas.sort((a, b) -> b.optString("dataUpdate").compareTo(a.optString("dataUpdate")));
		int inicio = Integer.parseInt(p.getOrDefault("inicio", "0"));
		int fim = Integer.parseInt(p.getOrDefault("fim", "30"));
		JSONArray r = new JSONArray();
		for (int i = inicio; i < achadas.size() && r.length() < fim; i++) {
			r.put(achadas.get(i));
		}
		return r.length() > 0 ? r : erro("Nenhuma vaga encontrada");
	}

	private static List<JSONObject> lista(String tabela) throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		JSONArray a = dados.getJSONArray(tabela);
		for (int i = 0; i < a.length(); i++) {
			l.add(a.getJSONObject(i));
		}
		return l;
	}

	private static JSONObject achar(String tabela, int codigo) throws Exception {
		for (JSONObject o : lista(tabela)) {
			if (o.optInt("codigo", o.optInt("id")) == codigo) {
				return o;
			}
		}
		return new JSONObject().put("codigo", "").put("nome", "");
	}

	private static JSONObject vaga(int id) throws Exception {
		return achar("vagas", id);
	}

	private static JSONObject usuario(int id) throws Exception {
		return achar("usuarios", id);
	}

	private static JSONObject usuarioPorEmail(String email) throws Exception {
		for (JSONObject u : lista("usuarios")) {
			if (u.getString("email").equalsIgnoreCase(email)) {
				return u;
			}
		}
		return null;
	}

	private static int proximoId(String tabela) throws Exception {
		int maior = 0;
		for (JSONObject o : lista(tabela)) {
			maior = Math.max(maior, o.getInt("id"));
		}
		return maior + 1;
	}

	private static JSONArray retorno(String valor) throws Exception {
		return new JSONArray().put(new JSONObject().put("retorno", valor));
	}

	private static JSONArray erro(String mensagem) throws Exception {
		return new JSONArray().put(new JSONObject().put("erro", mensagem));
	}
}
