package com.fenvono.biblioteca.lib.asynk;

/**
 * Work handed to Asynk: AsynkThread runs off the UI thread, then AsynkUI runs on it.
 */
public interface AsynkInterface {

	public void AsynkThread() throws Exception;

	public void AsynkUI();
}
