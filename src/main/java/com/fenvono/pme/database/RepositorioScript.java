/*
 * Gives the repository a versioned schema. The constructor passes the database name, VERSAO_BANCO
 * and the create and drop scripts to SQLiteHelper. It then stores the writable database it gets
 * back in the inherited db field. From then on the base class's query, insert and transaction
 * methods all run against that handle. fechar releases both the handle and the helper.
 */
package com.fenvono.pme.database;

import android.content.Context;

public class RepositorioScript extends RepositorioExec{

	private SQLiteHelper dbHelper;

	private final static String NOME_BANCO = "programamaisempregos";
	/**
	 * Exposed through getVersaoBanco and handed to SQLiteHelper with the scripts, so changing it
	 * is tied to the scripts below.
	 */
	private final static int VERSAO_BANCO = 25;

	/**
	 * Drops the four tables created by SCRIPT_DATABASE_CREATE; IF EXISTS lets each statement run
	 * even when its table is absent.
	 */
	private static final String[] SCRIPT_DATABASE_DELETE = new String[]{
		"DROP TABLE IF EXISTS usuarios",
		"DROP TABLE IF EXISTS vagas",	
		"DROP TABLE IF EXISTS alunosolicitacao",
		"DROP TABLE IF EXISTS encaminhados"

	};
	/**
	 * usuarios and alunosolicitacao declare a plain integer primary key, while vagas and
	 * encaminhados use autoincrement plus a separate idws column. Columns added to a table here
	 * must also be matched by the ContentValues keys passed to inserir.
	 */
	private static final String[] SCRIPT_DATABASE_CREATE = new String[]{
		"create table usuarios (id integer primary key, contrato integer, codigofacebook integer, senha varchar, nome varchar, email varchar, telefone varchar, sexo varchar, idade varchar, datanascimento date, rg varchar, cpf varchar, celular varchar, endereco varchar, complemento varchar, estado varchar, cidade varchar, cep varchar, unidade varchar, foto varchar, fotofacebook varchar, fotoutilizada varchar, perfilgappa varchar, perfilgappb varchar, salario varchar, porcentagem varchar, dataInsert timestamp default current_timestamp, dataAcesso timestamp, dataDelete timestamp)",
		"create table vagas (id integer primary key autoincrement, idws int, empresa int, nome varchar, nomearea varchar, nomeempresa varchar, descricao varchar, estado varchar, cidade varchar, nomeunidade varchar, salario varchar, ativo varchar, unidade varchar, area int, beneficios varchar, atividades varchar, validade int, imagem varchar, dataInsert timestamp, dataUpdate timestamp, dataDelete timestamp)",
		"create table alunosolicitacao (id integer primary key, aluno int, vaga int, nomevaga varchar, unidade int, status varchar, contratado varchar, dataInsert timestamp, dataUpdate timestamp)",
		"create table encaminhados (id integer primary key autoincrement, idws int, nome varchar, nomeempresa varchar, nomevaga varchar, empresa int, aluno int, unidade int, vaga varchar, status varchar, dataInsert timestamp default current_timestamp);"
	};

	public static int getVersaoBanco(){
		return VERSAO_BANCO;
	}

	public RepositorioScript(Context ctx) {
		dbHelper = new SQLiteHelper(ctx, NOME_BANCO, VERSAO_BANCO, SCRIPT_DATABASE_CREATE, SCRIPT_DATABASE_DELETE);
		// Calls getWritableDatabase inside the constructor, so building the object opens the
		// database at once.
		db = dbHelper.getWritableDatabase();
	}
	
	@Override
	public void fechar() {
		// Closes the inherited handle first, then the helper that produced it.
		super.fechar();
		if(dbHelper != null){
			dbHelper.close();
		}
	}
}
