package com.jz.video;

import com.jz.video.stub.StubServer;

import java.io.File;

/** Starts the stub server in-process, on the port the tests' proxy setting names, with fresh seed data. */
public class TestServer {
	private static StubServer server;

	public static StubServer start() throws Exception {
		stop();
		server = StubServer.start(Integer.getInteger("http.proxyPort"), new File(System.getProperty("stub.data")));
		return server;
	}

	public static void stop() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}
}
