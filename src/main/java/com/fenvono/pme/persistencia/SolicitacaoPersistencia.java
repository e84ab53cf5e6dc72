/*
 * Copies job-request records and user records between JSON arrays and two tables of the app's
 * local SQLite database, in both directions. Each JSON element is flattened into one ContentValues
 * with a fixed column list: numeric keys are parsed to int, other keys are kept as text, and
 * missing values default to 0 or "". Writes go through inserir and update on the db handle opened
 * by the constructor, while reads use a fresh RepositorioScript cursor on each call. The
 * JSON-facing methods catch and log every exception, so callers see only partial writes or a
 * partial or empty array, never an error. The db handle stays open until fechar is called.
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

public class SolicitacaoPersistencia {

    /**
     * Log tag used by the catch blocks; the logged SQL text uses the separate tags "sqll" and
     * "consulta".
     */
    private static final String TAG = "PME-SolicitacaoPersistencia";

    /**
     * Table names are spliced directly into SQL text and passed as insert and update targets; they
     * are public, so other code can refer to the same names.
     */
    public static final String TB_SOLICITACAO = "alunosolicitacao";
    public static final String TB_USUARIO = "usuarios";
    public static final String TB_ENCAMINHADOS = "encaminhados";
    public static final String TB_VAGAS = "vagas";

    /**
     * Replaced by a new RepositorioScript at the start of each JSON-facing method and passed to
     * fechar() in that method's finally block, so no instance carries over from one call to the
     * next.
     */
    private RepositorioExec repositorio;
    /**
     * Kept so that each method can build its own RepositorioScript from the same context.
     */
    private Context ctx;

    /**
     * Any other code that opens this database by name must use this same string to see these
     * tables.
     */
    private static final String NOME_BANCO = "programamaisempregos";

    /**
     * Opened once in the constructor and shared by inserir, update, getCursorSql and the delete in
     * updateSolicitacao until fechar closes it.
     */
    protected SQLiteDatabase db;

    /**
     * Mode 0 is Context.MODE_PRIVATE, and a null factory uses the default cursors.
     * openOrCreateDatabase creates an empty file if none exists but no tables, so the writes below
     * work only if the tables already exist.
     */
    public SolicitacaoPersistencia(Context ctx) {
        this.ctx = ctx;
        db = ctx.openOrCreateDatabase(NOME_BANCO, 0, null);
    }

    /**
     * Appends one row per array element without deleting anything first. Each insert stands alone
     * with no enclosing transaction, so an exception stops the loop but keeps every row already
     * inserted. An empty array inserts nothing.
     */
    public void inserirSolicitacao(JSONArray solicitacoes){

        ContentValues values = null;

        try {

            repositorio = new RepositorioScript(ctx);
            // A single ContentValues is reused for every element. That is harmless here because
            // all nine keys are put again on each pass, so no value from one element leaks into
            // the next.
            values = new ContentValues();

            for(int i = 0; i < solicitacoes.length(); i++){

                int idarray = 0;
                int alunoarray = 0;
                int vagaarray = 0;
                String nomevagaarray = "";
                int unidadearray = 0;
                String statusarray = "";
                String contratadoarray = "";
                String dataInsertarray = "";
                String dataUpdatearray = "";

                // Numeric keys go through getString and then Integer.parseInt, and fall back to 0
                // when the key is missing, JSON null or "". For {"id":"7","aluno":"","vaga":null}
                // the row gets id 7, aluno 0 and vaga 0. A value like "7a" throws
                // NumberFormatException and ends the loop.
                if((!solicitacoes.getJSONObject(i).isNull("id")) && (!solicitacoes.getJSONObject(i).getString("id").isEmpty()))
                    idarray = Integer.parseInt(solicitacoes.getJSONObject(i).getString("id"));
                if((!solicitacoes.getJSONObject(i).isNull("aluno")) && (!solicitacoes.getJSONObject(i).getString("aluno").isEmpty()))
                    alunoarray = Integer.parseInt(solicitacoes.getJSONObject(i).getString("aluno"));
                if((!solicitacoes.getJSONObject(i).isNull("vaga")) && (!solicitacoes.getJSONObject(i).getString("vaga").isEmpty()))
                    vagaarray = Integer.parseInt(solicitacoes.getJSONObject(i).getString("vaga"));
                // Text keys keep whatever string arrives, "" included, and only a missing key or
                // JSON null leaves the "" default.
                if(!solicitacoes.getJSONObject(i).isNull("nomevaga")) nomevagaarray = solicitacoes.getJSONObject(i).getString("nomevaga");
                if((!solicitacoes.getJSONObject(i).isNull("unidade")) && (!solicitacoes.getJSONObject(i).getString("unidade").isEmpty()))
                    unidadearray = Integer.parseInt(solicitacoes.getJSONObject(i).getString("unidade"));
                if(!solicitacoes.getJSONObject(i).isNull("status")) statusarray = solicitacoes.getJSONObject(i).getString("status");
                if(!solicitacoes.getJSONObject(i).isNull("contratado")) contratadoarray = solicitacoes.getJSONObject(i).getString("contratado");

                // The extra isEmpty test changes nothing in the result, since an empty date and a
                // missing date both end up as "".
                if((!solicitacoes.getJSONObject(i).isNull("dataInsert")) && (!solicitacoes.getJSONObject(i).getString("dataInsert").isEmpty()))
                    dataInsertarray = solicitacoes.getJSONObject(i).getString("dataInsert");
                if((!solicitacoes.getJSONObject(i).isNull("dataUpdate")) && (!solicitacoes.getJSONObject(i).getString("dataUpdate").isEmpty()))
                    dataUpdatearray = solicitacoes.getJSONObject(i).getString("dataUpdate");


                // The keys must match the column names of alunosolicitacao exactly, or the insert
                // is rejected.
                values.put("id", idarray);
                values.put("aluno", alunoarray);
                values.put("vaga", vagaarray);
                values.put("nomevaga", nomevagaarray);
                values.put("unidade", unidadearray);
                values.put("status", statusarray);
                values.put("contratado", contratadoarray);
                values.put("dataInsert", dataInsertarray);
                values.put("dataUpdate", dataUpdatearray);

                // The returned row id is ignored. SQLiteDatabase.insert returns -1 instead of
                // throwing when a row is rejected, for example by a constraint, so that element is
                // silently skipped and the loop goes on.
                inserir(values, TB_SOLICITACAO);

            }

        } catch (Exception e) {
            // Catches JSONException (an element that is not an object), NumberFormatException and
            // anything else. The method then returns normally, with the rows inserted before the
            // failure still in place.
            Log.e(TAG, "Erro inserirSolicitacao: "+e.toString());
        } finally {
            repositorio.fechar();
        }

    }

    /**
     * Replaces the stored requests of one student: it deletes every row whose aluno equals
     * idusuario and then inserts the array using the same parsing rules as inserirSolicitacao.
     */
    public void updateSolicitacao(JSONArray solicitacoes, int idusuario){

        ContentValues values = null;

        try {

            // idusuario is an int, so the concatenated text is only digits and an optional minus
            // sign, quoted as a literal, e.g. where aluno = '42'.
            String query = "delete from " + TB_SOLICITACAO +" where aluno = '"+idusuario+"'";

            Log.i("sqll", query);
            // execSQL runs the delete at once, outside any transaction with the inserts that
            // follow. If the second of three elements has "vaga":"x", the old rows are already
            // gone and only the first new row gets stored.
            db.execSQL(query);

            repositorio = new RepositorioScript(ctx);
            values = new ContentValues();

            // The aluno of each inserted row comes from the element's own aluno key, not from
            // idusuario, so rows for another student would be inserted as given.
            for(int i = 0; i < solicitacoes.length(); i++){

                int idarray = 0;
                int alunoarray = 0;
                int vagaarray = 0;
                String nomevagaarray = "";
                int unidadearray = 0;
                String statusarray = "";
                String contratadoarray = "";
                String dataInsertarray = "";
                String dataUpdatearray = "";

                if((!solicitacoes.getJSONObject(i).isNull("id")) && (!solicitacoes.getJSONObject(i).getString("id").isEmpty()))
                    idarray = Integer.parseInt(solicitacoes.getJSONObject(i).getString("id"));
                if((!solicitacoes.getJSONObject(i).isNull("aluno")) && (!solicitacoes.getJSONObject(i).getString("aluno").isEmpty()))
                    alunoarray = Integer.parseInt(solicitacoes.getJSONObject(i).getString("aluno"));
                if((!solicitacoes.getJSONObject(i).isNull("vaga")) && (!solicitacoes.getJSONObject(i).getString("vaga").isEmpty()))
                    vagaarray = Integer.parseInt(solicitacoes.getJSONObject(i).getString("vaga"));
                if(!solicitacoes.getJSONObject(i).isNull("nomevaga")) nomevagaarray = solicitacoes.getJSONObject(i).getString("nomevaga");
                if((!solicitacoes.getJSONObject(i).isNull("unidade")) && (!solicitacoes.getJSONObject(i).getString("unidade").isEmpty()))
                    unidadearray = Integer.parseInt(solicitacoes.getJSONObject(i).getString("unidade"));
                if(!solicitacoes.getJSONObject(i).isNull("status")) statusarray = solicitacoes.getJSONObject(i).getString("status");
                if(!solicitacoes.getJSONObject(i).isNull("contratado")) contratadoarray = solicitacoes.getJSONObject(i).getString("contratado");

                if((!solicitacoes.getJSONObject(i).isNull("dataInsert")) && (!solicitacoes.getJSONObject(i).getString("dataInsert").isEmpty()))
                    dataInsertarray = solicitacoes.getJSONObject(i).getString("dataInsert");
                if((!solicitacoes.getJSONObject(i).isNull("dataUpdate")) && (!solicitacoes.getJSONObject(i).getString("dataUpdate").isEmpty()))
                    dataUpdatearray = solicitacoes.getJSONObject(i).getString("dataUpdate");


                values.put("id", idarray);
                values.put("aluno", alunoarray);
                values.put("vaga", vagaarray);
                values.put("nomevaga", nomevagaarray);
                values.put("unidade", unidadearray);
                values.put("status", statusarray);
                values.put("contratado", contratadoarray);
                values.put("dataInsert", dataInsertarray);
                values.put("dataUpdate", dataUpdatearray);

                // As in inserirSolicitacao, an insert result of -1 is ignored and the loop
                // continues.
                inserir(values, TB_SOLICITACAO);

            }

        } catch (Exception e) {
            // This log text matches the one in inserirSolicitacao, so the message alone does not
            // show which of the two methods failed.
            Log.e(TAG, "Erro inserirSolicitacao: "+e.toString());
        } finally {
            repositorio.fechar();
        }

    }

    /**
     * Returns one JSONObject per stored request of the given student, newest first by dataInsert.
     * It returns an empty array when nothing matches, and the objects built so far if an exception
     * occurs.
     */
    public JSONArray buscarSolicitacao(int idUsuario){

        JSONArray returnSolicitacao = new JSONArray();
        JSONObject jsonObject = new JSONObject();

        try{

            repositorio = new RepositorioScript(ctx);

            // dataInsert is stored as the text received by the insert methods, so the descending
            // order is chronological only if those strings sort that way as text.
            String query = "select * from "+TB_SOLICITACAO+" where aluno = '"+idUsuario+"' order by dataInsert desc";

            Log.i("consulta", query);

            // The read uses the RepositorioScript cursor, not this class's own db handle, so it
            // depends on that helper reaching the same database.
            Cursor c = repositorio.getCursorSql(query);


            // moveToFirst returns false on an empty result, which leaves the array empty.
            if(c.moveToFirst()){

                int id, aluno, vaga, nomevaga;
                int unidade, status, contratado;
                int dataInsert, dataUpdate;

                do{
                    // Column positions are looked up again on every row, though they do not change
                    // between rows. getColumnIndex returns -1 for an absent column, which makes
                    // the getter below throw and lands in the catch.
                    id = c.getColumnIndex("id");
                    aluno = c.getColumnIndex("aluno");
                    vaga = c.getColumnIndex("vaga");
                    nomevaga = c.getColumnIndex("nomevaga");
                    unidade = c.getColumnIndex("unidade");
                    status = c.getColumnIndex("status");
                    contratado = c.getColumnIndex("contratado");
                    dataInsert = c.getColumnIndex("dataInsert");
                    dataUpdate = c.getColumnIndex("dataUpdate");

                    jsonObject = new JSONObject();

                    // Only id is read as an int. The other fields come back as JSON strings even
                    // though aluno, vaga and unidade were written as ints, so a stored aluno 5 is
                    // returned as "5". A SQL NULL read by getString gives null, and putting null
                    // into a JSONObject removes that key.
                    jsonObject.put("id", c.getInt(id));
                    jsonObject.put("aluno", c.getString(aluno));
                    jsonObject.put("vaga", c.getString(vaga));
                    jsonObject.put("nomevaga", c.getString(nomevaga));
                    jsonObject.put("unidade", c.getString(unidade));
                    jsonObject.put("status", c.getString(status));
                    jsonObject.put("contratado", c.getString(contratado));
                    jsonObject.put("dataInsert", c.getString(dataInsert));
                    jsonObject.put("dataUpdate", c.getString(dataUpdate));
                    returnSolicitacao.put(jsonObject);

                }while(c.moveToNext());

            }
            // Closed before the finally block runs repositorio.fechar(). On the exception path
            // this line is skipped.
            c.close();

        }catch(Exception e){
            // After a failure, the objects already added remain in the returned array.
            Log.e(TAG, "acmeerro SolicitacaoPersistencia: "+e.toString());
        }finally{
            repositorio.fechar();
        }

        return returnSolicitacao;

    }

    /**
     * Looks up the usuarios row or rows whose id equals idUsuario and returns each as a JSONObject
     * with all 29 columns. It returns an empty array when there is no match or when the lookup
     * fails before the first row.
     */
    public JSONArray buscarUsuario(int idUsuario){

        JSONArray returnUsuario = new JSONArray();
        JSONObject jsonObject = new JSONObject();

        try{

            repositorio = new RepositorioScript(ctx);

            // Matches on id, so normally this gives at most one row, but the loop below copies
            // every row returned.
            String query = "select * from "+TB_USUARIO+" where id = '"+idUsuario+"'";

            Log.i("consulta", query);

            Cursor c = repositorio.getCursorSql(query);


            if(c.moveToFirst()){

                int id, idaluno, codigofacebook;
                int senha, nome, email, telefone, sexo, idade;
                int datanascimento, rg, cpf, celular, endereco, complemento;
                int estado, cidade, cep, unidade, foto, fotofacebook;
                int fotoutilizada, perfilgappa, perfilgappb, salario, porcentagem;
                int dataInsert, dataAcesso, dataUpdate;

                do{
                    // Indexes are resolved per row as in buscarSolicitacao, and a missing column
                    // sends control to the catch.
                    id = c.getColumnIndex("id");
                    idaluno = c.getColumnIndex("idaluno");
                    codigofacebook = c.getColumnIndex("codigofacebook");
                    senha = c.getColumnIndex("senha");
                    nome = c.getColumnIndex("nome");
                    email = c.getColumnIndex("email");
                    telefone = c.getColumnIndex("telefone");
                    sexo = c.getColumnIndex("sexo");
                    idade = c.getColumnIndex("idade");
                    datanascimento = c.getColumnIndex("datanascimento");
                    rg = c.getColumnIndex("rg");
                    cpf = c.getColumnIndex("cpf");
                    celular = c.getColumnIndex("celular");
                    endereco = c.getColumnIndex("endereco");
                    complemento = c.getColumnIndex("complemento");
                    estado = c.getColumnIndex("estado");
                    cidade = c.getColumnIndex("cidade");
                    cep = c.getColumnIndex("cep");
                    unidade = c.getColumnIndex("unidade");
                    foto = c.getColumnIndex("foto");
                    fotofacebook = c.getColumnIndex("fotofacebook");
                    fotoutilizada = c.getColumnIndex("fotoutilizada");
                    perfilgappa = c.getColumnIndex("perfilgappa");
                    perfilgappb = c.getColumnIndex("perfilgappb");
                    salario = c.getColumnIndex("salario");
                    porcentagem = c.getColumnIndex("porcentagem");
                    dataInsert = c.getColumnIndex("dataInsert");
                    dataAcesso = c.getColumnIndex("dataAcesso");
                    dataUpdate = c.getColumnIndex("dataUpdate");

                    jsonObject = new JSONObject();

                    // The integer columns are read with getInt, the text columns with getString.
                    jsonObject.put("id", c.getInt(id));
                    jsonObject.put("idaluno", c.getInt(idaluno));
                    jsonObject.put("codigofacebook", c.getInt(codigofacebook));
                    // senha comes back as it is stored, which for rows written by inserirUsuario
                    // or updateUsuario is the output of hashSenha, not the plain password.
                    jsonObject.put("senha", c.getString(senha));
                    jsonObject.put("nome", c.getString(nome));
                    jsonObject.put("email", c.getString(email));
                    jsonObject.put("telefone", c.getString(telefone));
                    jsonObject.put("sexo", c.getString(sexo));
                    jsonObject.put("idade", c.getString(idade));
                    jsonObject.put("datanascimento", c.getString(datanascimento));
                    jsonObject.put("rg", c.getString(rg));
                    jsonObject.put("cpf", c.getString(cpf));
                    jsonObject.put("celular", c.getString(celular));
                    jsonObject.put("endereco", c.getString(endereco));
                    jsonObject.put("complemento", c.getString(complemento));
                    jsonObject.put("estado", c.getString(estado));
                    jsonObject.put("cidade", c.getString(cidade));
                    jsonObject.put("cep", c.getString(cep));
                    jsonObject.put("unidade", c.getInt(unidade));
                    jsonObject.put("foto", c.getString(foto));
                    jsonObject.put("fotofacebook", c.getString(fotofacebook));
                    jsonObject.put("fotoutilizada", c.getString(fotoutilizada));
                    jsonObject.put("perfilgappa", c.getString(perfilgappa));
                    jsonObject.put("perfilgappb", c.getString(perfilgappb));
                    jsonObject.put("salario", c.getString(salario));
                    jsonObject.put("porcentagem", c.getString(porcentagem));
                    jsonObject.put("dataInsert", c.getString(dataInsert));
                    jsonObject.put("dataAcesso", c.getString(dataAcesso));
                    jsonObject.put("dataUpdate", c.getString(dataUpdate));
                    returnUsuario.put(jsonObject);

                }while(c.moveToNext());

            }
            // Reached only when every row was read without an exception.
            c.close();

        }catch(Exception e){
            Log.e(TAG, "acmeerro SolicitacaoPersistencia: "+e.toString());
        }finally{
            repositorio.fechar();
        }

        // Empty when there is no match, and partial when an exception occurred partway through the
        // rows.
        return returnUsuario;

    }

    /**
     * Inserts one usuarios row per element, with no prior delete and no transaction. A parse
     * failure stops the loop and leaves the earlier rows in place.
     */
    public void inserirUsuario(JSONArray usuarios){

        ContentValues values = null;

        try {

            repositorio = new RepositorioScript(ctx);
            values = new ContentValues();

            // Same mapping rules as for requests: idaluno and unidade are parsed as ints,
            // defaulting to 0 when missing, null or empty. Everything else is stored as received
            // text (the password as its hash), with "" for missing or null.
            for(int i = 0; i < usuarios.length(); i++){

                int idarray = 0;
                int idalunoarray = 0;
                String codigofacebookarray = "";
                String senhaarray = "";
                String nomearray = "";
                String emailarray = "";
                String telefonearray = "";
                String sexoarray = "";
                String idadearray = "";
                String datanascimentoarray = "";
                String rgarray = "";
                String cpfarray = "";
                String celulararray = "";
                String enderecoarray = "";
                String complementoarray = "";
                String estadoarray = "";
                String cidadearray = "";
                String cepstring = "";
                int unidadearray = 0;
                String fotoarray = "";
                String fotofacebookarray = "";
                String fotoutilizadaarray = "";
                String perfilgappaarray = "";
                String perfilgappbarray = "";
                String salariostrin = "";
                String porcentagemarray = "";
                String dataInsertstring = "";
                String dataAcessostring = "";
                String dataUpdatearray = "";

                // id is parsed the same way and becomes 0 when missing, null or "".
                if((!usuarios.getJSONObject(i).isNull("id")) && (!usuarios.getJSONObject(i).getString("id").isEmpty()))
                    idarray = Integer.parseInt(usuarios.getJSONObject(i).getString("id"));
                if((!usuarios.getJSONObject(i).isNull("idaluno")) && (!usuarios.getJSONObject(i).getString("idaluno").isEmpty()))
                    idalunoarray = Integer.parseInt(usuarios.getJSONObject(i).getString("idaluno"));
                if(!usuarios.getJSONObject(i).isNull("codigofacebook")) codigofacebookarray = usuarios.getJSONObject(i).getString("codigofacebook");
                // hashSenha is applied only when senha is present and not null. A missing senha
                // stores "" itself, not a hash of "".
                if(!usuarios.getJSONObject(i).isNull("senha")) senhaarray = UsuarioPersistencia.hashSenha(usuarios.getJSONObject(i).getString("senha"));
                if(!usuarios.getJSONObject(i).isNull("nome")) nomearray = usuarios.getJSONObject(i).getString("nome");
                if(!usuarios.getJSONObject(i).isNull("email")) emailarray = usuarios.getJSONObject(i).getString("email");
                if(!usuarios.getJSONObject(i).isNull("telefone")) telefonearray = usuarios.getJSONObject(i).getString("telefone");
                if(!usuarios.getJSONObject(i).isNull("sexo")) sexoarray = usuarios.getJSONObject(i).getString("sexo");
                if(!usuarios.getJSONObject(i).isNull("idade")) idadearray = usuarios.getJSONObject(i).getString("idade");
                if(!usuarios.getJSONObject(i).isNull("datanascimento")) datanascimentoarray = usuarios.getJSONObject(i).getString("datanascimento");
                if(!usuarios.getJSONObject(i).isNull("rg")) rgarray = usuarios.getJSONObject(i).getString("rg");
                if(!usuarios.getJSONObject(i).isNull("cpf")) cpfarray = usuarios.getJSONObject(i).getString("cpf");
                if(!usuarios.getJSONObject(i).isNull("celular")) celulararray = usuarios.getJSONObject(i).getString("celular");
                if(!usuarios.getJSONObject(i).isNull("endereco")) enderecoarray = usuarios.getJSONObject(i).getString("endereco");
                if(!usuarios.getJSONObject(i).isNull("complemento")) complementoarray = usuarios.getJSONObject(i).getString("complemento");
                if(!usuarios.getJSONObject(i).isNull("estado")) estadoarray = usuarios.getJSONObject(i).getString("estado");
                if(!usuarios.getJSONObject(i).isNull("cidade")) cidadearray = usuarios.getJSONObject(i).getString("cidade");
                if(!usuarios.getJSONObject(i).isNull("cep")) cepstring = usuarios.getJSONObject(i).getString("cep");
                if((!usuarios.getJSONObject(i).isNull("unidade")) && (!usuarios.getJSONObject(i).getString("unidade").isEmpty()))
                    unidadearray = Integer.parseInt(usuarios.getJSONObject(i).getString("unidade"));
                if(!usuarios.getJSONObject(i).isNull("foto")) fotoarray = usuarios.getJSONObject(i).getString("foto");
                if(!usuarios.getJSONObject(i).isNull("fotofacebook")) fotofacebookarray = usuarios.getJSONObject(i).getString("fotofacebook");
                if(!usuarios.getJSONObject(i).isNull("fotoutilizada")) fotoutilizadaarray = usuarios.getJSONObject(i).getString("fotoutilizada");
                if(!usuarios.getJSONObject(i).isNull("perfilgappa")) perfilgappaarray = usuarios.getJSONObject(i).getString("perfilgappa");
                if(!usuarios.getJSONObject(i).isNull("perfilgappb")) perfilgappbarray = usuarios.getJSONObject(i).getString("perfilgappb");
                if(!usuarios.getJSONObject(i).isNull("salario")) salariostrin = usuarios.getJSONObject(i).getString("salario");
                if(!usuarios.getJSONObject(i).isNull("porcentagem")) porcentagemarray = usuarios.getJSONObject(i).getString("porcentagem");

                // As with requests, the isEmpty test on dates gives the same result as the ""
                // default.
                if((!usuarios.getJSONObject(i).isNull("dataInsert")) && (!usuarios.getJSONObject(i).getString("dataInsert").isEmpty()))
                    dataInsertstring = usuarios.getJSONObject(i).getString("dataInsert");
                if((!usuarios.getJSONObject(i).isNull("dataAcesso")) && (!usuarios.getJSONObject(i).getString("dataAcesso").isEmpty()))
                    dataAcessostring = usuarios.getJSONObject(i).getString("dataAcesso");
                if((!usuarios.getJSONObject(i).isNull("dataUpdate")) && (!usuarios.getJSONObject(i).getString("dataUpdate").isEmpty()))
                    dataUpdatearray = usuarios.getJSONObject(i).getString("dataUpdate");


                // All 29 keys are put on every pass, so the reused ContentValues carries nothing
                // over from the previous user.
                values.put("id", idarray);
                values.put("idaluno", idalunoarray);
                values.put("codigofacebook", codigofacebookarray);
                values.put("senha", senhaarray);
                values.put("nome", nomearray);
                values.put("email", emailarray);
                values.put("telefone", telefonearray);
                values.put("sexo", sexoarray);
                values.put("idade", idadearray);
                values.put("datanascimento", datanascimentoarray);
                values.put("rg", rgarray);
                values.put("cpf", cpfarray);
                values.put("celular", celulararray);
                values.put("endereco", enderecoarray);
                values.put("complemento", complementoarray);
                values.put("estado", estadoarray);
                values.put("cidade", cidadearray);
                values.put("cep", cepstring);
                values.put("unidade", unidadearray);
                values.put("foto", fotoarray);
                values.put("fotofacebook", fotofacebookarray);
                values.put("fotoutilizada", fotoutilizadaarray);
                values.put("perfilgappa", perfilgappaarray);
                values.put("perfilgappb", perfilgappbarray);
                values.put("salario", salariostrin);
                values.put("porcentagem", porcentagemarray);
                values.put("dataInsert", dataInsertstring);
                values.put("dataAcesso", dataAcessostring);
                values.put("dataUpdate", dataUpdatearray);

                // An insert rejected with -1 is skipped silently, and the loop goes on to the next
                // user.
                inserir(values, TB_USUARIO);

            }

        } catch (Exception e) {
            // Logs and returns normally, so the caller cannot tell how many users were stored.
            Log.e(TAG, "Erro inserirUsuario: "+e.toString());
        } finally {
            repositorio.fechar();
        }

    }

    /**
     * Writes each element's fields into the usuarios row whose id equals idusuario. Unlike
     * inserirUsuario, it maps contrato and dataDelete and has no idaluno or dataUpdate.
     */
    public void updateUsuario(JSONArray usuarios, int idusuario){

        ContentValues values = null;

        try {

            // No delete runs first; the existing row is changed in place.
            repositorio = new RepositorioScript(ctx);
            values = new ContentValues();

            for(int i = 0; i < usuarios.length(); i++){

                int idarray = 0;
                int contratoarray = 0;
                String codigofacebookarray = "";
                String senhaarray = "";
                String nomearray = "";
                String emailarray = "";
                String telefonearray = "";
                String sexoarray = "";
                String idadearray = "";
                String datanascimentoarray = "";
                String rgarray = "";
                String cpfarray = "";
                String celulararray = "";
                String enderecoarray = "";
                String complementoarray = "";
                String estadoarray = "";
                String cidadearray = "";
                String cepstring = "";
                int unidadearray = 0;
                String fotoarray = "";
                String fotofacebookarray = "";
                String fotoutilizadaarray = "";
                String perfilgappaarray = "";
                String perfilgappbarray = "";
                String salariostrin = "";
                String porcentagemarray = "";
                String dataInsertstring = "";
                String dataAcessostring = "";
                String dataDeletearray = "";

                if((!usuarios.getJSONObject(i).isNull("id")) && (!usuarios.getJSONObject(i).getString("id").isEmpty()))
                    idarray = Integer.parseInt(usuarios.getJSONObject(i).getString("id"));
                // contrato follows the integer rule: it is parsed when present and non-empty, and
                // is 0 otherwise.
                if((!usuarios.getJSONObject(i).isNull("contrato")) && (!usuarios.getJSONObject(i).getString("contrato").isEmpty()))
                    contratoarray = Integer.parseInt(usuarios.getJSONObject(i).getString("contrato"));
                if(!usuarios.getJSONObject(i).isNull("codigofacebook")) codigofacebookarray = usuarios.getJSONObject(i).getString("codigofacebook");
                // A present senha is hashed before storage. A missing or null senha puts "" into
                // the row and replaces the stored hash.
                if(!usuarios.getJSONObject(i).isNull("senha")) senhaarray = UsuarioPersistencia.hashSenha(usuarios.getJSONObject(i).getString("senha"));
                if(!usuarios.getJSONObject(i).isNull("nome")) nomearray = usuarios.getJSONObject(i).getString("nome");
                if(!usuarios.getJSONObject(i).isNull("email")) emailarray = usuarios.getJSONObject(i).getString("email");
                if(!usuarios.getJSONObject(i).isNull("telefone")) telefonearray = usuarios.getJSONObject(i).getString("telefone");
                if(!usuarios.getJSONObject(i).isNull("sexo")) sexoarray = usuarios.getJSONObject(i).getString("sexo");
                if(!usuarios.getJSONObject(i).isNull("idade")) idadearray = usuarios.getJSONObject(i).getString("idade");
                if(!usuarios.getJSONObject(i).isNull("datanascimento")) datanascimentoarray = usuarios.getJSONObject(i).getString("datanascimento");
                if(!usuarios.getJSONObject(i).isNull("rg")) rgarray = usuarios.getJSONObject(i).getString("rg");
                if(!usuarios.getJSONObject(i).isNull("cpf")) cpfarray = usuarios.getJSONObject(i).getString("cpf");
                if(!usuarios.getJSONObject(i).isNull("celular")) celulararray = usuarios.getJSONObject(i).getString("celular");
                if(!usuarios.getJSONObject(i).isNull("endereco")) enderecoarray = usuarios.getJSONObject(i).getString("endereco");
                if(!usuarios.getJSONObject(i).isNull("complemento")) complementoarray = usuarios.getJSONObject(i).getString("complemento");
                if(!usuarios.getJSONObject(i).isNull("estado")) estadoarray = usuarios.getJSONObject(i).getString("estado");
                if(!usuarios.getJSONObject(i).isNull("cidade")) cidadearray = usuarios.getJSONObject(i).getString("cidade");
                if(!usuarios.getJSONObject(i).isNull("cep")) cepstring = usuarios.getJSONObject(i).getString("cep");
                if((!usuarios.getJSONObject(i).isNull("unidade")) && (!usuarios.getJSONObject(i).getString("unidade").isEmpty()))
                    unidadearray = Integer.parseInt(usuarios.getJSONObject(i).getString("unidade"));
                if(!usuarios.getJSONObject(i).isNull("foto")) fotoarray = usuarios.getJSONObject(i).getString("foto");
                if(!usuarios.getJSONObject(i).isNull("fotofacebook")) fotofacebookarray = usuarios.getJSONObject(i).getString("fotofacebook");
                if(!usuarios.getJSONObject(i).isNull("fotoutilizada")) fotoutilizadaarray = usuarios.getJSONObject(i).getString("fotoutilizada");
                if(!usuarios.getJSONObject(i).isNull("perfilgappa")) perfilgappaarray = usuarios.getJSONObject(i).getString("perfilgappa");
                if(!usuarios.getJSONObject(i).isNull("perfilgappb")) perfilgappbarray = usuarios.getJSONObject(i).getString("perfilgappb");
                if(!usuarios.getJSONObject(i).isNull("salario")) salariostrin = usuarios.getJSONObject(i).getString("salario");
                if(!usuarios.getJSONObject(i).isNull("porcentagem")) porcentagemarray = usuarios.getJSONObject(i).getString("porcentagem");

                if((!usuarios.getJSONObject(i).isNull("dataInsert")) && (!usuarios.getJSONObject(i).getString("dataInsert").isEmpty()))
                    dataInsertstring = usuarios.getJSONObject(i).getString("dataInsert");
                if((!usuarios.getJSONObject(i).isNull("dataAcesso")) && (!usuarios.getJSONObject(i).getString("dataAcesso").isEmpty()))
                    dataAcessostring = usuarios.getJSONObject(i).getString("dataAcesso");
                if((!usuarios.getJSONObject(i).isNull("dataDelete")) && (!usuarios.getJSONObject(i).getString("dataDelete").isEmpty()))
                    dataDeletearray = usuarios.getJSONObject(i).getString("dataDelete");


                // Every listed column is written, so a field left out of the JSON overwrites the
                // stored value with "" or 0 instead of keeping it. The id column is also set from
                // the JSON, to 0 when it is absent.
                values.put("id", idarray);
                values.put("contrato", contratoarray);
                values.put("codigofacebook", codigofacebookarray);
                values.put("senha", senhaarray);
                values.put("nome", nomearray);
                values.put("email", emailarray);
                values.put("telefone", telefonearray);
                values.put("sexo", sexoarray);
                values.put("idade", idadearray);
                values.put("datanascimento", datanascimentoarray);
                values.put("rg", rgarray);
                values.put("cpf", cpfarray);
                values.put("celular", celulararray);
                values.put("endereco", enderecoarray);
                values.put("complemento", complementoarray);
                values.put("estado", estadoarray);
                values.put("cidade", cidadearray);
                values.put("cep", cepstring);
                values.put("unidade", unidadearray);
                values.put("foto", fotoarray);
                values.put("fotofacebook", fotofacebookarray);
                values.put("fotoutilizada", fotoutilizadaarray);
                values.put("perfilgappa", perfilgappaarray);
                values.put("perfilgappb", perfilgappbarray);
                values.put("salario", salariostrin);
                values.put("porcentagem", porcentagemarray);
                values.put("dataInsert", dataInsertstring);
                values.put("dataAcesso", dataAcessostring);
                values.put("dataDelete", dataDeletearray);

                // Every element targets the same row through idusuario, so with several elements
                // each one overwrites the previous and the last element's values remain.
                update(values, TB_USUARIO, idusuario);

            }

        } catch (Exception e) {
            // The log text names inserirUsuario, so a failure here reads the same as one from the
            // insert method.
            Log.e(TAG, "Erro inserirUsuario: "+e.toString());
        } finally {
            repositorio.fechar();
        }

    }

    /**
     * Returns the new row id, or -1 if SQLite rejects the row. The second argument is the
     * null-column hack, which matters only when valores is empty.
     */
    public long inserir(ContentValues valores, String tabela) {

        long id = db.insert(tabela, "", valores);

        return id;

    }

    /**
     * db.update returns the number of rows changed, not a row id. The result is 0 when no row has
     * id equal to idusuario. The where clause is built as text, e.g. id = '9'.
     */
    public long update(ContentValues valores, String tabela, int idusuario) {

        long id = db.update(tabela, valores, "id = '"+idusuario+"'", null);

        return id;

    }

    /**
     * After this call, inserir, update and getCursorSql on this instance fail because db is
     * closed. The null check guards only against a handle that was never assigned.
     */
    public void fechar() {
        if (db != null) {
            db.close();
        }
    }

    /**
     * Returns null when rawQuery throws SQLException, so callers must check for null. Any other
     * exception propagates, and the caller owns and must close a returned cursor.
     */
    public Cursor getCursorSql(String sql) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
        } catch (SQLException e) {
            Log.e("erro getcursor", "Erro ao buscar no BD: " + e.toString());
        }
        return cursor;
    }

}
