/*
 * Plain data holder for a solicitacao: int ids for the vaga, aluno and unidade, plus text fields
 * for contratado, status, nomevaga and the insert and update dates, each with a getter and setter
 * that store values without checks or conversion.
 */
package com.fenvono.pme.model;

public class SolicitacaoModel {

	private int id;
	private int vaga;
	private int aluno;
	private int unidade;
	private String contratado;
	private String status;
	/**
	 * Dates are kept as strings, so callers must agree on a format; nothing here parses them.
	 */
	private String dataInsert;
	private String nomevaga;
	private String dataUpdate;
	
	
	public int getAluno() {
		return aluno;
	}
	public String getContratado() {
		return contratado;
	}
	
	public String getDataInsert() {
		return dataInsert;
	}
	public String getDataUpdate() {
		return dataUpdate;
	}
	public int getId() {
		return id;
	}
	public String getNomevaga() {
		return nomevaga;
	}
	public String getStatus() {
		return status;
	}
	public int getUnidade() {
		return unidade;
	}
	public int getVaga() {
		return vaga;
	}
	
	public void setAluno(int aluno) {
		this.aluno = aluno;
	}
	public void setContratado(String contratado) {
		this.contratado = contratado;
	}
	
	public void setDataInsert(String dataInsert) {
		this.dataInsert = dataInsert;
	}
	public void setDataUpdate(String dataUpdate) {
		this.dataUpdate = dataUpdate;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setNomevaga(String nomevaga) {
		this.nomevaga = nomevaga;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setUnidade(int unidade) {
		this.unidade = unidade;
	}
	public void setVaga(int vaga) {
		this.vaga = vaga;
	}
	
	

	
}
