package com.fenvono.pme.persistencia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fenvono.pme.database.RepositorioExec;
import com.fenvono.pme.database.RepositorioScript;

/**
* Classe DAO para persistir informações das notificações.
*/
public class NotificacaoPersistencia {

 
private static final String TAG =  "PME-NotificacaoPersistencia";

 //Nome do banco
 private static final String NOME_BANCO = "programamaisempregos";
 
 //Nome da tabela de log de notificações
 public static final String TABELA_TB_CLIENTE = "lognotificacao";
 
 private Context ctx;
 protected SQLiteDatabase db;

 private RepositorioExec repositorio;
 
 /** Construtor da classe. Recebe um contexto **/
 public NotificacaoPersistencia(Context ctx){
  
  this.ctx = ctx;
  db = ctx.openOrCreateDatabase(NOME_BANCO, Context.MODE_PRIVATE, null);
  
 }
 
 /**
  * Método que atualiza a data de notificação na tabela lognotificacao
  * 
  * @param dataNotificacao
  * @return 1 em caso de sucesso, 0 em caso de erro
  */
 
 public long inserirNotificacao(String dataNotificacao)
 {
	 try {
		 repositorio = new RepositorioScript(ctx);
		 
		    
		 String query = "update "+TABELA_TB_CLIENTE+" set dataNotificacao = ?";
			
			db.execSQL(query, new Object[]{dataNotificacao});
		    
		    return 1;
		    
		  }catch (Exception e) {
		   
		   Log.e(TAG, "Erro inserirCliente: " + e.toString());
		   return 0;
		   
		  }finally{
		   
		   repositorio.fechar();
		  } 
 }

 /**
  * Método que busca a data de notificação registrada anterior à data informada
  * 
  * @param dataAtual
  * @return String data da notificação, ou vazio se não houver
  */
 
 public String dataNotificacao(String dataAtual)
 {
	 
	   String dataNot ="";
	     
	   String sql = "";
	   Cursor c = null;
	   
	   try {
	    repositorio = new RepositorioScript(ctx);
	 
	    
	    sql = "select * from "+TABELA_TB_CLIENTE+" where dataNotificacao < ? order by  dataNotificacao desc";
	    
	    Log.i("consulta", sql);
	    
	    c = db.rawQuery(sql, new String[]{dataAtual});
	    
	    if (c.moveToFirst()) {
	     
	     do {
	    	 dataNot = c.getString(1);
	     
	    	 
	     } while(c.moveToNext());
	    }
	     
	   } catch (Exception e) {
		   Log.e(TAG, e.toString());
	      } finally{
	    	  repositorio.fechar();
	 	     if (c != null) {
	 	      c.close();
	 	      
	      } 
	   }
	   return dataNot;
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
