package com.fenvono.pme.persistencia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import com.fenvono.pme.database.RepositorioExec;
import com.fenvono.pme.database.RepositorioScript;

import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONObject;

/**
* Classe DAO para persistir informações dos usuários.
*/
public class UsuarioPersistencia {

 
private static final String TAG =  "PME-UsuariosPersistencia";

 //Nome do banco
 private static final String NOME_BANCO = "programamaisempregos";
 
 //Nome da tabela de usuários
 public static final String TB_USUARIOS = "usuarios";
 
 
 private Context ctx;
 protected SQLiteDatabase db;

 private RepositorioExec repositorio;
 
 /** Construtor da classe. Recebe um contexto **/
 public UsuarioPersistencia(Context ctx){
  
  this.ctx = ctx;
  db = ctx.openOrCreateDatabase(NOME_BANCO, Context.MODE_PRIVATE, null);
  
 }
 
 /**
  * Método que insere um usuário na tabela usuarios
  * 
  * @param JSONObject json
  */
 
 public void inserirUsuario(JSONObject json)
 {
	 try {
		 repositorio = new RepositorioScript(ctx);
		 
		    //Instancia um objeto da classe ContentValues
		    ContentValues valores = new ContentValues();
		    
		    String nome = json.getString("nome");
		    String email = json.getString("email");
		    String telefone = json.getString("telefone");
		    String celular = json.getString("celular");
		    String dataNasc = json.getString("dataNasc");
		    String cpf = json.optString("cpf");
		    String senha = json.getString("senha");
		    // Exige que o campo de confirmação esteja presente, embora não seja gravado
		    json.getString("confSenha");
		    String endereco = json.getString("endereco");
		    String cep = json.getString("cep");
		    String estado = json.getString("estado");
		    String cidade = json.getString("cidade");
		    String unidade = json.getString("unidade");
		    
		    
		    
		    valores.put("nome",nome);
		    valores.put("email",email);
		    valores.put("telefone",telefone);
		    valores.put("celular",celular);
		    valores.put("datanascimento",dataNasc);
		    valores.put("cpf",cpf);
		    valores.put("senha",hashSenha(senha));
		    valores.put("endereco",endereco);
		    valores.put("cep",cep);
		    valores.put("estado",estado);
		    valores.put("cidade",cidade);
		    valores.put("unidade",unidade);
		   
			
			inserir(valores, TB_USUARIOS);
		    
		  }catch (Exception e) {
		   
		   Log.e(TAG, "Erro inserirUsuario: " + e.toString());
		   repositorio.fechar();
		   
		  }finally{
		   
		   repositorio.fechar();
		  } 
 }

 
 
 /**
  * A senha é gravada como hash PBKDF2 com sal aleatório ("sal:hash" em Base64), nunca em texto.
  */
 public static String hashSenha(String senha) throws Exception {
  byte[] sal = new byte[16];
  new SecureRandom().nextBytes(sal);
  PBEKeySpec spec = new PBEKeySpec(senha.toCharArray(), sal, 10000, 256);
  byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
  return Base64.encodeToString(sal, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
 }

 /**
  * Insere dados na tabela.
  * 
  * @param valores
  * @param tabela
  * @return long
  */
  public long inserir(ContentValues valores, String tabela){
   
   long id = db.insert(tabela, "", valores);
   return id;
  }
  
 
   
 /**
  * Fecha o banco de dados
  */
 public void fechar() {

  if (db != null) {
   
   db.close();
  }
 }
 
	/**
	 * Método que faz retorna um Cursor a partir de um SQL
	 * 
	 * @param String sql
	 * @return Cursor
	 */
	public Cursor getCursorSql(String sql)
	{
		Cursor cursor = null;
		
		try
		{
			cursor = this.db.rawQuery(sql, null);
		}
		catch(SQLException e)
		{
			Log.e("erro getcursor", "Erro ao buscar no BD: "+e.toString());
		}
		
		return cursor;
	}


 


}
