package com.jz.video.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the two servers the app talks to, which can't be had here: the app's server
 * (/repair?do=learn.*, the web.guide pages, and the files its replies name) and the e-card server
 * (do=ecard.*). The app's requests reach it through the JVM's http proxy setting. It loads its seed
 * data from the *.json files of its data folder (one table each) and answers from that state, which
 * the app's calls change. Paths under /files/ are served from the data folder's files/.
 */
public class StubServer {
	public static final int DEFAULT_PORT = 18089;

	/** One "do=" call: data is the request's JSON "data" parameter. */
	public interface Call {
		Object answer(JSONObject data, Request request) throws Exception;
	}

	/** What a call may read of the request besides its data. */
	public static class Request {
		public final Map<String, String> params;
		public final byte[] body;

		Request(Map<String, String> params, byte[] body) {
			this.params = params;
			this.body = body;
		}
	}

	private final Map<String, Call> calls = new HashMap<String, Call>();
	private final Map<String, Object> tables = new HashMap<String, Object>();
	final File dataDir;
	private HttpServer http;

	public StubServer(File dataDir) throws Exception {
		this.dataDir = dataDir;
		for (File f : dataDir.listFiles()) {
			String name = f.getName();
			if (name.endsWith(".json")) {
				String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim();
				tables.put(name.substring(0, name.length() - 5),
						text.startsWith("[") ? new JSONArray(text) : new JSONObject(text));
			}
		}
		UserCalls.register(this);
		EcardCalls.register(this);
		VideoCalls.register(this);
		SchoolPages.register(this);
		PlayerCalls.register(this);
		CourseCalls.register(this);
		SchoolCalls.register(this);
	}

	public static StubServer start(int port, File dataDir) throws Exception {
		StubServer server = new StubServer(dataDir);
		server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.http.createContext("/", server::handle);
		server.http.start();
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	void on(String name, Call call) {
		calls.put(name, call);
	}

	JSONArray table(String name) {
		return (JSONArray) tables.get(name);
	}

	/** The first row of a table whose key equals value, or null. */
	JSONObject find(String table, String key, Object value) {
		JSONArray rows = table(table);
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			if (String.valueOf(value).equals(row.opt(key) + "")) {
				return row;
			}
		}
		return null;
	}

	/** Whether a table has a row holding both pairs (e.g. favs: userID and videoID). */
	boolean has(String table, String key1, Object value1, String key2, Object value2) {
		JSONArray rows = table(table);
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			if (String.valueOf(value1).equals(row.opt(key1) + "") && String.valueOf(value2).equals(row.opt(key2) + "")) {
				return true;
			}
		}
		return false;
	}

	/** A video as the user sees it: myLove from the favs table, readDone from the reads table. */
	JSONObject videoFor(JSONObject video, int userID) throws Exception {
		int id = video.getInt("id");
		return new JSONObject(video.toString()).put("myLove", has("favs", "userID", userID, "videoID", id) ? 1 : 0)
				.put("readDone", has("reads", "userID", userID, "videoID", id) ? 1 : 0);
	}

	/** Page "start" (counted from 0) of "offset" rows (10 when the app sends none); none for a negative start. */
	static List<JSONObject> page(List<JSONObject> rows, JSONObject data) {
		int offset = data.optInt("offset", 10);
		int from = data.optInt("start") * offset;
		if (from < 0 || offset <= 0) {
			return new ArrayList<JSONObject>();
		}
		return rows.subList(Math.min(from, rows.size()), Math.min(from + offset, rows.size()));
	}

	static JSONObject reply(boolean result, String msg) throws Exception {
		return new JSONObject().put("result", result).put("msg", msg);
	}

	private void handle(HttpExchange ex) throws IOException {
		byte[] out;
		String type = "application/json; charset=utf-8";
		int status = 200;
		try {
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			in.transferTo(bos);
			byte[] body = bos.toByteArray();
			String path = ex.getRequestURI().getPath();
			if (path.equals("/repair")) {
				Map<String, String> params = new HashMap<String, String>();
				parse(ex.getRequestURI().getRawQuery(), params);
				String contentType = ex.getRequestHeaders().getFirst("Content-Type");
				if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
					parse(new String(body, StandardCharsets.UTF_8), params);
				}
				// a web.guide page is named by its "data" parameter: its call is "web.guide.<page>"
				String name = params.get("do");
				Call call = calls.get("web.guide".equals(name) ? name + "." + params.get("data") : name);
				Object answer;
				if (call == null) {
					answer = reply(false, "unknown call " + name);
				} else {
					String data = params.get("data");
					synchronized (this) {
						answer = call.answer(data == null || !data.startsWith("{") ? new JSONObject()
								: new JSONObject(data), new Request(params, body));
					}
				}
				if (answer instanceof String) {
					type = "text/html; charset=utf-8";
				}
				out = answer.toString().getBytes(StandardCharsets.UTF_8);
			} else {
				File file = new File(dataDir, path);
				if (path.startsWith("/files/") && file.isFile()
						&& file.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) {
					out = Files.readAllBytes(file.toPath());
					type = "application/octet-stream";
				} else {
					status = 404;
					out = "not found".getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = e.toString().getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** Adds the pairs of a query or form body; "data" may itself hold an encoded "&" or "=". */
	private static void parse(String query, Map<String, String> params) throws Exception {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	/** Starts the server: port (default 18089) and data folder (default stubs/server/data). */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		File data = new File(args.length > 1 ? args[1] : System.getProperty("stub.data", "stubs/server/data"));
		start(port, data);
		System.out.println("stub server on 127.0.0.1:" + port + ", data " + data.getAbsolutePath());
	}
}
