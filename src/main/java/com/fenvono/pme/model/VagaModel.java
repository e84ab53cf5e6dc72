/*
 * Plain holder for one job opening: id, title, city, unit name, company name, description, area
 * and an int image. Only id, title, unit name, area and image can be read back. cidade,
 * nome_empresa and descricao are accepted by setters but have no getters here.
 */
package com.fenvono.pme.model;

public class VagaModel {

	private int id_vaga;
	private String nome;
	private String cidade;
	private String nomeunidade;
	private String nome_empresa;
	private String descricao;
	private String area;
	/**
	 * An int, unlike the String image fields of EncaminhadosModel. The setter and getter pass it
	 * through unchanged.
	 */
	private int imagem;

	public int getId_vaga() {
		return id_vaga;
	}
	public String getNome() {
		return nome;
	}
	public String getNomeunidade() {
		return nomeunidade;
	}
	public String getArea() {
		return area;
	}
	public int getImagem() {
		return imagem;
	}

	public void setId_vaga(int id_vaga) {
		this.id_vaga = id_vaga;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public void setCidade(String cidade) {
		this.cidade = cidade;
	}
	public void setNomeunidade(String nomeunidade) {
		this.nomeunidade = nomeunidade;
	}
	public void setNome_empresa(String nome_empresa) {
		this.nome_empresa = nome_empresa;
	}
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public void setImagem(int imagem) {
		this.imagem = imagem;
	}
}
