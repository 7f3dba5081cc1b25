/*
 * Keeps the single running stub server in a static field, so a test can call the static stop
 * mid-test to take it down, and after() then finds nothing to stop.
 */
package com.jz.video;

import com.jz.video.stub.StubServer;

import java.io.File;

import org.junit.rules.ExternalResource;

/**
 * A test's stub server (@Rule public TestServer server = new TestServer();): started in-process
 * with fresh seed data before each test, on the port the tests' proxy setting names, stopped after.
 */
public class TestServer extends ExternalResource {
	private static StubServer server;

	@Override
	protected void before() throws Exception {
		// Stopping first clears any server an earlier test left running, so the port is free
		// again.
		stop();
		server = StubServer.start(Integer.getInteger("http.proxyPort"), new File(System.getProperty("stub.data")));
	}

	@Override
	protected void after() {
		stop();
	}

	public static void stop() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}
}
