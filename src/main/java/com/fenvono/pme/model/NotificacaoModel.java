/*
 * Plain holder for a notification record: an int id and two dates kept as strings, each with a
 * getter and setter that store values unchanged.
 */
package com.fenvono.pme.model;

public class NotificacaoModel {

	private int id;
	private String dataInsert;
	private String dataNotificacao;
	
	public int getId() {
		return id;
	}
	
	public String getDataInsert() {
		return dataInsert;
	}
	public String getDataNotificacao() {
		return dataNotificacao;
	}
	
	
	public void setDataInsert(String dataInsert) {
		this.dataInsert = dataInsert;
	}
	public void setDataNotificacao(String dataNotificacao) {
		this.dataNotificacao = dataNotificacao;
	}
	public void setId(int id) {
		this.id = id;
	}

	
}
