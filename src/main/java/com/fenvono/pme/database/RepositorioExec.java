/*
 * Keeps one SQLite database, named by NOME_BANCO, in the protected db field and offers raw
 * queries, inserts, transaction start and commit, and closing on it. The public constructor opens
 * or creates that database in private mode. The protected no-argument constructor leaves db unset,
 * so a subclass must assign it. Callers pair iniciarTransacaoBanco with finalizarTransacaoBanco.
 */
package com.fenvono.pme.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class RepositorioExec{
	
	protected SQLiteDatabase db;
	
	private final static String NOME_BANCO = "programamaisempregos";
	private SharedPreferences prefs;
	private static final String NOME_PREFS = "PREFS";
	
	
	public RepositorioExec(Context ctx) {
		db = ctx.openOrCreateDatabase(NOME_BANCO, Context.MODE_PRIVATE, null); // Abre ou cria o banco
	}
	
	protected RepositorioExec(){
		
	}
	
	public void iniciarTransacaoBanco(){
		db.beginTransaction();
	}
	
	/**
	 * Marks the transaction successful before ending it, so each call commits whatever was done
	 * since iniciarTransacaoBanco.
	 */
	public void finalizarTransacaoBanco(){
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	/**
	 * Returns null when rawQuery throws SQLException, so callers must check for null before
	 * reading the cursor.
	 */
	public Cursor getCursorSql(String sql){
		Cursor cursor = null;
		try{
			cursor = db.rawQuery(sql, null);
		}
		catch(SQLException ex){
			Log.e("erro getcursor", "Erro getCursor: "+ ex.toString());
		}
		return cursor;
	}
	
	public long inserir(ContentValues valores, String tabela){
		// Android's insert returns the new row id, or -1 when the row could not be written.
		long id = db.insert(tabela, "", valores);
		return id; 
	}
	
	public void fechar() {
		if(db != null){
			db.close();
		}
	}
}
