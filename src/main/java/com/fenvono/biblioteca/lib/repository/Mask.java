package com.fenvono.biblioteca.lib.repository;

/**
 * Helpers for masked input such as dates (dd/mm/yyyy).
 */
public class Mask {

	/**
	 * Gives the text without the mask's characters.
	 */
	public static String unmask(String s) {
		return s.replaceAll("[./\\-() ]", "");
	}
}
