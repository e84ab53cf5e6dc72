/*
 * Keeps a local SQLite copy of job openings and referrals that arrive as JSON arrays, and turns
 * stored openings back into JSON objects for callers. Deletes, inserts and updates go through the
 * db handle this class opens itself. Reads, including the existence check in updateVagas, go
 * through a RepositorioScript built from the same Context at the start of each call and stored in
 * the shared repositorio field. inserirVagas and inserirEncaminhados empty their table and reload
 * it, updateVagas merges records by idws, and buscarVagas, filtrarVagas and buscarVaga read rows
 * back as JSON objects keyed by column name. All six of these methods close both handles in their
 * finally blocks, and only the constructor opens db, so each such call needs a fresh instance.
 */
package com.fenvono.pme.persistencia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fenvono.pme.database.RepositorioExec;
import com.fenvono.pme.database.RepositorioScript;

import org.json.JSONArray;
import org.json.JSONObject;

public class VagasPersistencia {

	/**
	 * Handle for every delete, insert and update here. It is opened once in the constructor and
	 * closed by fechar, which each data method calls on exit.
	 */
	protected SQLiteDatabase db;
	/**
	 * Kept so each data method can build its own RepositorioScript.
	 */
	private Context ctx;
	/**
	 * Replaced by a new RepositorioScript at the start of each data method and closed in that
	 * method's finally block.
	 */
	private RepositorioExec repositorio;
	/**
	 * Passed to openOrCreateDatabase, so the database is created on first use and opened in
	 * private mode.
	 */
	private static final String NOME_BANCO = "programamaisempregos";
	/**
	 * Both table names are concatenated straight into the SQL strings below, so they must stay
	 * plain identifiers.
	 */
	public static final String TB_VAGAS = "vagas";
	public static final String TB_ENCAMINHADOS = "encaminhados";
	private static final String TAG = "PME-VagasPersistencia";
	
	
	/**
	 * Opens the database at once, creating it if absent. This is the only place db is opened, so
	 * the handle is usable only until the first fechar call.
	 */
	public VagasPersistencia(Context ctx){
		this.ctx = ctx;
		db = ctx.openOrCreateDatabase(NOME_BANCO, Context.MODE_PRIVATE, null);
	}
	
	
	/**
	 * Replaces the whole vagas table with the given records: it deletes every row, then inserts
	 * one row per JSON object. A failure on record k is caught and only logged. The delete has
	 * already run and the records before k stay inserted, so the table ends up holding a partial
	 * list.
	 */
	public void inserirVagas(JSONArray data){

try{
		//zerar a tabela de vagas
		String sqll = "delete from "+TB_VAGAS;
		Log.i("sqll",sqll);		
		// Clears every row before any record is read, so openings absent from data disappear even
		// if parsing fails later.
		db.execSQL(sqll);


		repositorio = new RepositorioScript(ctx);
			
		// One ContentValues is reused for all records. This works because each pass puts all
		// twenty keys, overwriting every value from the previous record.
		ContentValues novosvalores = new ContentValues();
		
		
		for(int i = 0; i < data.length(); i++){
			
						
			// JSON key id maps to column idws. isNull is true both for a missing key and for JSON
			// null, and both cases, like an empty string, give 0. Otherwise the string form is
			// parsed: "17" or the number 17 gives 17, while "abc" throws NumberFormatException and
			// ends the loop in the catch below.
			int idws		 			= (data.getJSONObject(i).isNull("id") || data.getJSONObject(i).getString("id").isEmpty()) ? 0 : Integer.parseInt(data.getJSONObject(i).getString("id"));
			int empresa 				= (data.getJSONObject(i).isNull("empresa") || data.getJSONObject(i).getString("empresa").isEmpty()) ? 0 : Integer.parseInt(data.getJSONObject(i).getString("empresa"));
			// Text fields only test isNull, so a missing key or JSON null becomes an empty string
			// and any other value is stored as its string form.
			String nome 				= (data.getJSONObject(i).isNull("nome")) ? "" : data.getJSONObject(i).getString("nome");
			String nomearea 			= (data.getJSONObject(i).isNull("nomearea")) ? "" : data.getJSONObject(i).getString("nomearea");
			String nomeempresa		 	= (data.getJSONObject(i).isNull("nomeempresa")) ? "" : data.getJSONObject(i).getString("nomeempresa");
			String descricao 			= (data.getJSONObject(i).isNull("descricao")) ? "" : data.getJSONObject(i).getString("descricao");
			String estado				= (data.getJSONObject(i).isNull("estado")) ? "" : data.getJSONObject(i).getString("estado");
			String cidade				= (data.getJSONObject(i).isNull("cidade")) ? "" : data.getJSONObject(i).getString("cidade");
			String nomeunidade 			= (data.getJSONObject(i).isNull("nomeunidade")) ? "" : data.getJSONObject(i).getString("nomeunidade");
			String salario			 	= (data.getJSONObject(i).isNull("salario")) ? "" : data.getJSONObject(i).getString("salario");
			String ativo			 	= (data.getJSONObject(i).isNull("ativo")) ? "" : data.getJSONObject(i).getString("ativo");
			String unidade				= (data.getJSONObject(i).isNull("unidade")) ? "" : data.getJSONObject(i).getString("unidade");
			int area 					= (data.getJSONObject(i).isNull("area") || data.getJSONObject(i).getString("area").isEmpty()) ? 0 : Integer.parseInt(data.getJSONObject(i).getString("area"));
			String beneficios	 		= (data.getJSONObject(i).isNull("beneficios")) ? "" : data.getJSONObject(i).getString("beneficios");
			String atividades 			= (data.getJSONObject(i).isNull("atividades")) ? "" : data.getJSONObject(i).getString("atividades");
			int validade 				= (data.getJSONObject(i).isNull("validade") || data.getJSONObject(i).getString("validade").isEmpty()) ? 0 : Integer.parseInt(data.getJSONObject(i).getString("validade"));
			String imagem			 	= (data.getJSONObject(i).isNull("imagem") || data.getJSONObject(i).getString("imagem").isEmpty()) ? "" : data.getJSONObject(i).getString("imagem");
			String dataInsert 			= (data.getJSONObject(i).isNull("dataInsert") || data.getJSONObject(i).getString("dataInsert").isEmpty()) ? "" : data.getJSONObject(i).getString("dataInsert");
			String dataUpdate	 		= (data.getJSONObject(i).isNull("dataUpdate") || data.getJSONObject(i).getString("dataUpdate").isEmpty()) ? "" : data.getJSONObject(i).getString("dataUpdate");
			String dataDelete			= (data.getJSONObject(i).isNull("dataDelete") || data.getJSONObject(i).getString("dataDelete").isEmpty()) ? "" : data.getJSONObject(i).getString("dataDelete");
		
			
			
			novosvalores.put("idws", idws);
			novosvalores.put("empresa", empresa);
			novosvalores.put("nome", nome);
			novosvalores.put("nomearea", nomearea);
			novosvalores.put("nomeempresa", nomeempresa);
			novosvalores.put("descricao", descricao);
			novosvalores.put("estado", estado);
			novosvalores.put("cidade", cidade);
			novosvalores.put("nomeunidade", nomeunidade);
			novosvalores.put("salario", salario);
			novosvalores.put("ativo", ativo);
			novosvalores.put("unidade", unidade);
			novosvalores.put("area", area);
			novosvalores.put("beneficios", beneficios);
			novosvalores.put("atividades", atividades);
			novosvalores.put("validade", validade);
			novosvalores.put("imagem", imagem);
			novosvalores.put("dataInsert", dataInsert);
			novosvalores.put("dataUpdate", dataUpdate);
			novosvalores.put("dataDelete", dataDelete);
			
			// The returned row id is not checked, so an insert that SQLite rejects with -1 does
			// not stop the loop.
			inserir(novosvalores, TB_VAGAS);

		}
	} catch(Exception e){
		// The exception is only logged, so the caller gets no signal that the reload was partial.
		Log.e(TAG, "Erro inserirVagas: "+e.toString());
	} finally {
		// Both handles are closed on every path, after success or failure.
		repositorio.fechar();
		this.fechar();
	}
												

	}
	
	/**
	 * Commits a transaction begun on db: it marks the transaction successful, then ends it, so the
	 * work is kept rather than rolled back. No transaction is begun in this class. The caller must
	 * already have called beginTransaction on db from the same thread, or SQLiteDatabase throws
	 * IllegalStateException.
	 */
	public void endTransaction(){
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	/**
	 * Merges records into vagas without deleting anything. Each record's id is looked up: an
	 * existing row with that idws is overwritten in every column, and an unknown id is inserted.
	 * Rows whose ids are absent from data stay as they are. As in inserirVagas, a parse failure on
	 * one record stops the loop, keeps the earlier changes and is only logged.
	 */
	public void updateVagas(JSONArray data){

		try{

				repositorio = new RepositorioScript(ctx);

				
			
				for(int i = 0; i < data.length(); i++){
					
							
					// Same field parsing as in inserirVagas: 0 for numeric fields and an empty
					// string for text fields when the value is missing, null or empty.
					int idws		 			= (data.getJSONObject(i).isNull("id") || data.getJSONObject(i).getString("id").isEmpty()) ? 0 : Integer.parseInt(data.getJSONObject(i).getString("id"));
					int empresa 				= (data.getJSONObject(i).isNull("empresa") || data.getJSONObject(i).getString("empresa").isEmpty()) ? 0 : Integer.parseInt(data.getJSONObject(i).getString("empresa"));
					String nome 				= (data.getJSONObject(i).isNull("nome")) ? "" : data.getJSONObject(i).getString("nome");
					String nomearea 			= (data.getJSONObject(i).isNull("nomearea")) ? "" : data.getJSONObject(i).getString("nomearea");
					String nomeempresa		 	= (data.getJSONObject(i).isNull("nomeempresa")) ? "" : data.getJSONObject(i).getString("nomeempresa");
					String descricao 			= (data.getJSONObject(i).isNull("descricao")) ? "" : data.getJSONObject(i).getString("descricao");
					String estado				= (data.getJSONObject(i).isNull("estado")) ? "" : data.getJSONObject(i).getString("estado");
					String cidade				= (data.getJSONObject(i).isNull("cidade")) ? "" : data.getJSONObject(i).getString("cidade");
					String nomeunidade 			= (data.getJSONObject(i).isNull("nomeunidade")) ? "" : data.getJSONObject(i).getString("nomeunidade");
					String salario			 	= (data.getJSONObject(i).isNull("salario")) ? "" : data.getJSONObject(i).getString("salario");
					String ativo			 	= (data.getJSONObject(i).isNull("ativo")) ? "" : data.getJSONObject(i).getString("ativo");
					String unidade				= (data.getJSONObject(i).isNull("unidade")) ? "" : data.getJSONObject(i).getString("unidade");
					int area 					= (data.getJSONObject(i).isNull("area") || data.getJSONObject(i).getString("area").isEmpty()) ? 0 : Integer.parseInt(data.getJSONObject(i).getString("area"));
					String beneficios	 		= (data.getJSONObject(i).isNull("beneficios")) ? "" : data.getJSONObject(i).getString("beneficios");
					String atividades 			= (data.getJSONObject(i).isNull("atividades")) ? "" : data.getJSONObject(i).getString("atividades");
					int validade 				= (data.getJSONObject(i).isNull("validade") || data.getJSONObject(i).getString("validade").isEmpty()) ? 0 : Integer.parseInt(data.getJSONObject(i).getString("validade"));
					String imagem			 	= (data.getJSONObject(i).isNull("imagem") || data.getJSONObject(i).getString("imagem").isEmpty()) ? "" : data.getJSONObject(i).getString("imagem");
					String dataInsert 			= (data.getJSONObject(i).isNull("dataInsert") || data.getJSONObject(i).getString("dataInsert").isEmpty()) ? "" : data.getJSONObject(i).getString("dataInsert");
					String dataUpdate	 		= (data.getJSONObject(i).isNull("dataUpdate") || data.getJSONObject(i).getString("dataUpdate").isEmpty()) ? "" : data.getJSONObject(i).getString("dataUpdate");
					String dataDelete			= (data.getJSONObject(i).isNull("dataDelete") || data.getJSONObject(i).getString("dataDelete").isEmpty()) ? "" : data.getJSONObject(i).getString("dataDelete");
					
					// idws is already an int, so concatenation yields a plain numeric literal. For
					// example, id "42" gives where idws =42, and a missing id gives where idws =0.
					String STR_SQL = "select idws from "+TB_VAGAS+" where idws ="+idws;
					
					Cursor cursor = repositorio.getCursorSql(STR_SQL);
					
					// Any returned row means the record exists. The update filters on idws as
					// well, so every row sharing that id is overwritten together.
					if(cursor.moveToFirst()){ //update
		
						
						// The values are bound as parameters. The first twenty fill the set list
						// in order and the last idws fills the where clause, so the array below
						// must match this column order exactly.
						STR_SQL = "update "+TB_VAGAS+" set idws = ?, empresa = ?, nome = ?, nomearea = ?, nomeempresa = ?,  descricao = ?, estado = ?," +
							" cidade = ?, nomeunidade = ?, salario = ?, ativo = ?,  unidade = ?, area = ?, beneficios = ?, atividades = ?," +
							" validade = ?,  imagem = ?, dataInsert = ?, dataUpdate = ?, dataDelete = ? where idws = ?";
						
						Log.i("STR_UPDATE", STR_SQL);
						
						db.execSQL(STR_SQL, new Object[]{idws, empresa, nome, nomearea, nomeempresa, descricao, estado,
							cidade, nomeunidade, salario, ativo, unidade, area, beneficios, atividades,
							validade, imagem, dataInsert, dataUpdate, dataDelete, idws});
		
					}else { //insert
						// A fresh ContentValues is filled with the same twenty keys the update
						// writes, so both branches store identical columns.
						ContentValues novosvalores = new ContentValues();
						
						novosvalores.put("idws", idws);
						novosvalores.put("empresa", empresa);
						novosvalores.put("nome", nome);
						novosvalores.put("nomearea", nomearea);
						novosvalores.put("nomeempresa", nomeempresa);
						novosvalores.put("descricao", descricao);
						novosvalores.put("estado", estado);
						novosvalores.put("cidade", cidade);
						novosvalores.put("nomeunidade", nomeunidade);
						novosvalores.put("salario", salario);
						novosvalores.put("ativo", ativo);
						novosvalores.put("unidade", unidade);
						novosvalores.put("area", area);
						novosvalores.put("beneficios", beneficios);
						novosvalores.put("atividades", atividades);
						novosvalores.put("validade", validade);
						novosvalores.put("imagem", imagem);
						novosvalores.put("dataInsert", dataInsert);
						novosvalores.put("dataUpdate", dataUpdate);
						novosvalores.put("dataDelete", dataDelete);
						
						inserir(novosvalores, TB_VAGAS);
						
					}
					// Closed after each record, so one cursor per record does not stay open across
					// a long array.
					cursor.close();
		
				}
			} catch(Exception e){
				Log.e(TAG, "Erro inserirVagas: "+e.toString());
			} finally {
				repositorio.fechar();
				this.fechar();
			}
														

		}

	
	
	/**
	 * Returns every stored opening as a JSONArray, one JSONObject per row, with the latest
	 * dataUpdate first. An empty table gives an empty array. If an exception occurs midway, the
	 * objects built so far are returned instead of an error.
	 */
	public JSONArray buscarVagas(){

		JSONArray arrVagas = new JSONArray();
		
		// Placeholder only. A new object is created for each row, so every array element is a
		// distinct object.
		JSONObject obj = new JSONObject();
		
		Cursor cursor = null;
		
		try {

			//-------Inicio: Abrir banco de vagas
			repositorio = new RepositorioScript(ctx);
			//------------------------------------------------

			String consulta = "select * from "+TB_VAGAS+" order by dataUpdate desc";
			Log.i("consulta", consulta);
			cursor = repositorio.getCursorSql(consulta);

			
			// moveToFirst is false on an empty result, which skips the do/while entirely.
			if(cursor.moveToFirst())
				do{
						
					// The index lookups repeat on every row but give the same values each time.
					// getColumnIndex returns -1 for an absent column, and the read below then
					// throws into the catch.
					int idwsColuna 			= cursor.getColumnIndex("idws");
					int empresaColuna 		= cursor.getColumnIndex("empresa");
					int nomeColuna 			= cursor.getColumnIndex("nome");
					int nomeareaColuna 		= cursor.getColumnIndex("nomearea");
					int nomeempresaColuna 	= cursor.getColumnIndex("nomeempresa");
					int descricaoColuna 	= cursor.getColumnIndex("descricao");
					int estadoColuna 		= cursor.getColumnIndex("estado");
					int cidadeColuna 		= cursor.getColumnIndex("cidade");
					int nomeunidadeColuna 	= cursor.getColumnIndex("nomeunidade");
					int salarioColuna 		= cursor.getColumnIndex("salario");
					int ativoColuna 		= cursor.getColumnIndex("ativo");
					int unidadeColuna 		= cursor.getColumnIndex("unidade");
					int areaColuna 			= cursor.getColumnIndex("area");
					int beneficiosColuna 	= cursor.getColumnIndex("beneficios");
					int atividadesColuna 	= cursor.getColumnIndex("atividades");
					int validadeColuna 		= cursor.getColumnIndex("validade");
					int imagemColuna 		= cursor.getColumnIndex("imagem");
					int dataInsColuna 		= cursor.getColumnIndex("dataInsert");
					int dataUpdateColuna 	= cursor.getColumnIndex("dataUpdate");
					int dataDeleColuna 		= cursor.getColumnIndex("dataDelete");


					obj = new JSONObject();

					// idws is read as an int, while every other column, including the numeric
					// empresa, area and validade, is read as a string. For example, a stored 3
					// comes back as "3".
					obj.put("idws", cursor.getInt(idwsColuna));
					obj.put("empresa", cursor.getString(empresaColuna));
					obj.put("nome", cursor.getString(nomeColuna));
					obj.put("nomearea", cursor.getString(nomeareaColuna));
					obj.put("nomeempresa", cursor.getString(nomeempresaColuna));
					obj.put("descricao", cursor.getString(descricaoColuna));
					obj.put("estado", cursor.getString(estadoColuna));
					obj.put("cidade", cursor.getString(cidadeColuna));
					obj.put("nomeunidade", cursor.getString(nomeunidadeColuna));
					obj.put("salario", cursor.getString(salarioColuna));
					obj.put("ativo", cursor.getString(ativoColuna));
					obj.put("unidade", cursor.getString(unidadeColuna));
					obj.put("area", cursor.getString(areaColuna));
					obj.put("beneficios", cursor.getString(beneficiosColuna));
					obj.put("atividades", cursor.getString(atividadesColuna));
					obj.put("validade", cursor.getString(validadeColuna));
					obj.put("imagem", cursor.getString(imagemColuna));
					obj.put("dataInsert", cursor.getString(dataInsColuna));
					obj.put("dataUpdate", cursor.getString(dataUpdateColuna));
					obj.put("dataDelete", cursor.getString(dataDeleColuna));
					
					// JSONArray.put appends, so the array keeps the cursor's sort order.
					arrVagas.put(obj);


			
			} while(cursor.moveToNext());
			
		} catch(Exception e){
			Log.e(TAG, "voidweberro VagasPersistencia: "+e.toString());
			
		} finally {
			// Closes the repository, then the own handle, then the cursor. The null check covers a
			// failure before the query returned.
			repositorio.fechar();
			this.fechar();
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return arrVagas;
		
	}


	/**
	 * Uses the same row-to-JSON mapping as buscarVagas, but can restrict the result to openings
	 * whose nome contains busca, and sorts by dataInsert instead of dataUpdate. A null or empty
	 * busca gives no where clause, so every row is returned.
	 */
	public JSONArray filtrarVagas(String busca){
	
		JSONArray arrVagas = new JSONArray();
		
		JSONObject obj = new JSONObject();
	
		// Stays empty when there is no search term. The query joins it between spaces, so it then
		// just leaves a double space before order by.
		String buscar = "";
		
		// For example, busca d'agua becomes where nome like '%d''agua%'. A % or _ inside busca is
		// not escaped, so it still acts as a LIKE wildcard. SQLite's LIKE ignores case for ASCII
		// letters by default.
		if (busca != null && !busca.equals("")) {
			// aspas simples duplicadas para o literal SQL
			buscar = "where nome like '%" + busca.replace("'", "''") + "%'";
		}
		
		Cursor cursor = null;
		
		try {

			//-------Inicio: Abrir banco de vagas
			repositorio = new RepositorioScript(ctx);
			//------------------------------------------------
	
			String consulta = "select * from "+TB_VAGAS+" "+buscar+" order by dataInsert desc";
			Log.i("consulta", consulta);
			cursor = repositorio.getCursorSql(consulta);
	
			
			// An empty result skips the loop, and an empty array is returned.
			if (cursor.moveToFirst())
	
				do {
						
					int idwsColuna 			= cursor.getColumnIndex("idws");
					int empresaColuna 		= cursor.getColumnIndex("empresa");
					int nomeColuna 			= cursor.getColumnIndex("nome");
					int nomeareaColuna 		= cursor.getColumnIndex("nomearea");
					int nomeempresaColuna 	= cursor.getColumnIndex("nomeempresa");
					int descricaoColuna 	= cursor.getColumnIndex("descricao");
					int estadoColuna 		= cursor.getColumnIndex("estado");
					int cidadeColuna 		= cursor.getColumnIndex("cidade");
					int nomeunidadeColuna 	= cursor.getColumnIndex("nomeunidade");
					int salarioColuna 		= cursor.getColumnIndex("salario");
					int ativoColuna 		= cursor.getColumnIndex("ativo");
					int unidadeColuna 		= cursor.getColumnIndex("unidade");
					int areaColuna 			= cursor.getColumnIndex("area");
					int beneficiosColuna 	= cursor.getColumnIndex("beneficios");
					int atividadesColuna 	= cursor.getColumnIndex("atividades");
					int validadeColuna 		= cursor.getColumnIndex("validade");
					int imagemColuna 		= cursor.getColumnIndex("imagem");
					int dataInsColuna 		= cursor.getColumnIndex("dataInsert");
					int dataUpdateColuna 	= cursor.getColumnIndex("dataUpdate");
					int dataDeleColuna 		= cursor.getColumnIndex("dataDelete");
	
					// Logs every matched name at error level, once per row, before the object is
					// built.
					Log.e("NomedaVaga",cursor.getString(nomeColuna));
					
					obj = new JSONObject();

	
					obj.put("idws", cursor.getInt(idwsColuna));
					obj.put("empresa", cursor.getString(empresaColuna));
					obj.put("nome", cursor.getString(nomeColuna));
					obj.put("nomearea", cursor.getString(nomeareaColuna));
					obj.put("nomeempresa", cursor.getString(nomeempresaColuna));
					obj.put("descricao", cursor.getString(descricaoColuna));
					obj.put("estado", cursor.getString(estadoColuna));
					obj.put("cidade", cursor.getString(cidadeColuna));
					obj.put("nomeunidade", cursor.getString(nomeunidadeColuna));
					obj.put("salario", cursor.getString(salarioColuna));
					obj.put("ativo", cursor.getString(ativoColuna));
					obj.put("unidade", cursor.getString(unidadeColuna));
					obj.put("area", cursor.getString(areaColuna));
					obj.put("beneficios", cursor.getString(beneficiosColuna));
					obj.put("atividades", cursor.getString(atividadesColuna));
					obj.put("validade", cursor.getString(validadeColuna));
					obj.put("imagem", cursor.getString(imagemColuna));
					obj.put("dataInsert", cursor.getString(dataInsColuna));
					obj.put("dataUpdate", cursor.getString(dataUpdateColuna));
					obj.put("dataDelete", cursor.getString(dataDeleColuna));
					
					arrVagas.put(obj);
	
			
			} while(cursor.moveToNext());
			
		} catch(Exception e){
			Log.e(TAG, "voidweberro VagasPersistencia: "+e.toString());
			
		} finally {
			repositorio.fechar();
			this.fechar();
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return arrVagas;
		
	}
	
	
	
	/**
	 * Looks up one opening by idws and returns it in a JSONArray of zero or one element. Unlike
	 * the list methods, the object has no nomeunidade key. With limit 1 and order by dataInsert
	 * desc, the most recently inserted row wins when several rows share the id, as duplicate ids
	 * in loaded data can produce.
	 */
	public JSONArray buscarVaga(int idvaga){
	
			JSONArray arrVagas = new JSONArray();
			
			JSONObject obj = new JSONObject();
				
			Cursor cursor = null;
			
			try {

				//-------Inicio: Abrir banco de vagas
				repositorio = new RepositorioScript(ctx);
				//------------------------------------------------
	
				String consulta = "select * from "+TB_VAGAS+" where idws = '"+idvaga+"' order by dataInsert desc limit 1";
				// The id is written as a quoted literal: idvaga 42 gives where idws = '42' order
				// by dataInsert desc limit 1.
				Log.i("consulta", consulta);
				cursor = repositorio.getCursorSql(consulta);
	
					// No match leaves the array empty, the same result as a read failure, so
					// callers cannot tell the two apart.
					if(cursor.moveToFirst()){
	
						int idwsColuna 			= cursor.getColumnIndex("idws");
						int empresaColuna 		= cursor.getColumnIndex("empresa");
						int nomeColuna 			= cursor.getColumnIndex("nome");
						int nomeareaColuna 		= cursor.getColumnIndex("nomearea");
						int nomeempresaColuna 	= cursor.getColumnIndex("nomeempresa");
						int descricaoColuna 	= cursor.getColumnIndex("descricao");
						int estadoColuna 		= cursor.getColumnIndex("estado");
						int cidadeColuna 		= cursor.getColumnIndex("cidade");
						int salarioColuna 		= cursor.getColumnIndex("salario");
						int ativoColuna 		= cursor.getColumnIndex("ativo");
						int unidadeColuna 		= cursor.getColumnIndex("unidade");
						int areaColuna 			= cursor.getColumnIndex("area");
						int beneficiosColuna 	= cursor.getColumnIndex("beneficios");
						int atividadesColuna 	= cursor.getColumnIndex("atividades");
						int validadeColuna 		= cursor.getColumnIndex("validade");
						int imagemColuna 		= cursor.getColumnIndex("imagem");
						int dataInsColuna 		= cursor.getColumnIndex("dataInsert");
						int dataUpdateColuna 	= cursor.getColumnIndex("dataUpdate");
						int dataDeleColuna 		= cursor.getColumnIndex("dataDelete");
		
						// This inner catch handles errors while building the object, so a failed
						// read or put is logged here and an empty array is still returned after
						// the outer finally runs.
						try {
							obj = new JSONObject();

							obj.put("idws", cursor.getInt(idwsColuna));
							obj.put("empresa", cursor.getString(empresaColuna));
							obj.put("nome", cursor.getString(nomeColuna));
							obj.put("nomearea", cursor.getString(nomeareaColuna));
							obj.put("nomeempresa", cursor.getString(nomeempresaColuna));
							obj.put("descricao", cursor.getString(descricaoColuna));
							obj.put("estado", cursor.getString(estadoColuna));
							obj.put("cidade", cursor.getString(cidadeColuna));
							obj.put("salario", cursor.getString(salarioColuna));
							obj.put("ativo", cursor.getString(ativoColuna));
							obj.put("unidade", cursor.getString(unidadeColuna));
							obj.put("area", cursor.getString(areaColuna));
							obj.put("beneficios", cursor.getString(beneficiosColuna));
							obj.put("atividades", cursor.getString(atividadesColuna));
							obj.put("validade", cursor.getString(validadeColuna));
							obj.put("imagem", cursor.getString(imagemColuna));
							obj.put("dataInsert", cursor.getString(dataInsColuna));
							obj.put("dataUpdate", cursor.getString(dataUpdateColuna));
							obj.put("dataDelete", cursor.getString(dataDeleColuna));
														
							arrVagas.put(obj);
									
						}  catch(Exception e){
							Log.e(TAG, "voidweberro VagasPersistencia: "+e.toString());
						}
					}

			} catch(Exception e){
				Log.e(TAG, "voidweberro VagasPersistencia: "+e.toString());
			} finally {
				repositorio.fechar();
				this.fechar();
				if (cursor != null) {
					cursor.close();
				}
			}
			
			return arrVagas;
			
		}
	
	
	/**
	 * Replaces the encaminhados table with the given referrals, using the same delete-then-insert
	 * flow and the same partial result on failure as inserirVagas. Keys id, aluno, vaga, unidade
	 * and empresa are parsed as integers, with 0 for null, missing or empty values. nomevaga,
	 * nomeempresa and status become empty strings when null or missing.
	 */
	public void inserirEncaminhados(JSONArray data){

try{
		//zerar a tabela de encaminhados
		String sqll = "delete from "+TB_ENCAMINHADOS;
		db.execSQL(sqll);


		repositorio = new RepositorioScript(ctx);
			
		// Reused across records. All eight keys are put on each pass, so no value carries over
		// from one referral to the next.
		ContentValues novosvalores = new ContentValues();
		
		
		for(int i = 0; i < data.length(); i++){			
						
			int idws		 			= (data.getJSONObject(i).isNull("id") || data.getJSONObject(i).getString("id").isEmpty()) ? 0 : Integer.parseInt(data.getJSONObject(i).getString("id"));
			int alunoid 				= (data.getJSONObject(i).isNull("aluno") || data.getJSONObject(i).getString("aluno").isEmpty()) ? 0 : Integer.parseInt(data.getJSONObject(i).getString("aluno"));
			int vagaid 					= (data.getJSONObject(i).isNull("vaga") || data.getJSONObject(i).getString("vaga").isEmpty()) ? 0 : Integer.parseInt(data.getJSONObject(i).getString("vaga"));
			String nomevaga 			= (data.getJSONObject(i).isNull("nomevaga")) ? "" : data.getJSONObject(i).getString("nomevaga");
			String nomeempresa		 	= (data.getJSONObject(i).isNull("nomeempresa")) ? "" : data.getJSONObject(i).getString("nomeempresa");
			// Here unidade and empresa are parsed as numeric ids, whereas vagas keeps unidade as
			// text.
			int unidadeid 				= (data.getJSONObject(i).isNull("unidade") || data.getJSONObject(i).getString("unidade").isEmpty()) ? 0 : Integer.parseInt(data.getJSONObject(i).getString("unidade"));
			int empresaid 				= (data.getJSONObject(i).isNull("empresa") || data.getJSONObject(i).getString("empresa").isEmpty()) ? 0 : Integer.parseInt(data.getJSONObject(i).getString("empresa"));
			String status		 		= (data.getJSONObject(i).isNull("status")) ? "" : data.getJSONObject(i).getString("status");
			
			novosvalores.put("idws", idws);
			novosvalores.put("aluno", alunoid);
			novosvalores.put("vaga", vagaid);
			novosvalores.put("nomevaga", nomevaga);
			novosvalores.put("nomeempresa", nomeempresa);
			novosvalores.put("unidade", unidadeid);
			novosvalores.put("empresa", empresaid);
			novosvalores.put("status", status);
			
			inserir(novosvalores, TB_ENCAMINHADOS);

		}
	} catch(Exception e){
		Log.e(TAG, "Erro inserirEncaminhados: "+e.toString());
		repositorio.fechar();
	} finally {
		repositorio.fechar();
		this.fechar();
	}
												

	}
	/**
	 * Inserts one row and returns its new row id, or -1 if SQLite reports an error. The empty
	 * string is the null-column hack, which SQLite consults only when valores is empty. Every
	 * caller here puts at least eight keys.
	 */
	public long inserir(ContentValues valores, String tabela) {
		    long id = db.insert(tabela, "", valores);
		    return id;
	}
	
	/**
	 * Closes only the own handle; each caller closes repositorio separately. The field still
	 * refers to the closed database afterwards, and nothing in this class reopens it.
	 */
	public void fechar() {
		if (db != null) {
			db.close();
		}
	}
	
	/**
	 * Runs a raw query on the own handle. On SQLException the error is logged and null is
	 * returned, so a caller must check for null before moving the cursor, and must close any
	 * cursor it gets back.
	 */
	public Cursor getCursorSql(String sql){
		Cursor cursor = null;

		try {
			cursor = db.rawQuery(sql, null);
		} catch (SQLException e) {
			Log.e("erro getcursor", "Erro ao buscar no BD: " + e.toString());
		}
		return cursor;
	}


}
