/*
 * Tests two Methods helpers. ping is run against a local HTTP server on a port the system picks,
 * which answers 500 with no body. CalculaDifTimestamp is run on a fixed pair of timestamps.
 */
package com.fenvono.pme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fenvono.biblioteca.lib.repository.Methods;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.sql.Timestamp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The library's rules that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class MethodsTest {

	@Test
	public void pingRecusaServidorQueRespondeErro() throws Exception {
		HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		servidor.createContext("/", troca -> {
			// A length of -1 sends the headers with no body.
			troca.sendResponseHeaders(500, -1);
			troca.close();
		});
		servidor.start();
		try {
			assertFalse(Methods.ping("http://127.0.0.1:" + servidor.getAddress().getPort(), RuntimeEnvironment.getApplication()));
		} finally {
			// Stopped in finally with no delay, so the port is freed even when the assertion
			// fails.
			servidor.stop(0);
		}
	}

	@Test
	public void diferencaEntreTimestampsContaDiasAteOSegundoEHorasComEmprestimo() {
		// The two timestamps are three days and 80 minutes apart: 12:10 minus 10:50 borrows an
		// hour, which gives 1h20m.
		assertEquals("3d 1h20m", Methods.CalculaDifTimestamp(Timestamp.valueOf("2026-03-02 10:50:00"),
				Timestamp.valueOf("2026-03-05 12:10:00")));
	}
}
