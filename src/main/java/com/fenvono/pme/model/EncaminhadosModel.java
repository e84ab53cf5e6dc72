/*
 * Plain holder for one entry that pairs two names with two image strings, each set through a
 * setter. id has a getter but nothing in this class assigns it, so it keeps its default 0.
 */
package com.fenvono.pme.model;

public class EncaminhadosModel {

	private int id;
	private String nome;
	private String nome2;
	private String imagem;
	private String imagem2;

	public int getId() {
		return id;
	}
	public String getNome() {
		return nome;
	}
	public String getNome2() {
		return nome2;
	}
	public String getImagem() {
		return imagem;
	}
	public String getImagem2() {
		return imagem2;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
	public void setNome2(String nome2) {
		this.nome2 = nome2;
	}
	public void setImagem(String imagem) {
		this.imagem = imagem;
	}
	public void setImagem2(String imagem2) {
		this.imagem2 = imagem2;
	}
}
