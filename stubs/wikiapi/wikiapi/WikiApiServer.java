// Stand-in for the Wikipedia API, which no machine here reaches: an HTTP server on the loopback
// address that answers the mobileview request of gartalor.GameActivity with the lead section of
// an article read from stubs/wikiapi/articles/NAME.html, in the API's XML form.
// Start it beside the app:  java stubs/wikiapi/wikiapi/WikiApiServer.java [port] [articles folder]
// and point the app at it:  -Dwiki.api=http://127.0.0.1:PORT/w/api.php
package wikiapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class WikiApiServer {

	private final HttpServer server;

	public WikiApiServer(int port, Path articles) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/w/api.php", exchange -> answer(exchange, articles));
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public String getApiUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/w/api.php";
	}

	private static void answer(HttpExchange exchange, Path articles) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] keyValue = pair.split("=", 2);
			query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
		}
		String body;
		// The page title is used as the file name as it stands, with no title normalization or
		// redirect following as on Wikipedia.
		Path article = articles.resolve(query.getOrDefault("page", "") + ".html");
		if (!"mobileview".equals(query.get("action"))) {
			body = "<error code=\"unknown_action\" info=\"Unrecognized value for parameter 'action'\" />";
		} else if (!query.containsKey("page") || !Files.isRegularFile(article)) {
			body = "<error code=\"missingtitle\" info=\"The page you specified doesn't exist.\" />";
		} else {
			// Always answers with the whole file as section 0, whatever sections the request asks
			// for, while the real API returns the sections requested.
			body = "<mobileview><sections><section id=\"0\">" + escape(Files.readString(article))
					+ "</section></sections></mobileview>";
		}
		byte[] bytes = ("<?xml version=\"1.0\"?><api>" + body + "</api>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String escape(String html) {
		return html.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		Path articles = Paths.get(args.length > 1 ? args[1] : "stubs/wikiapi/articles");
		WikiApiServer server = new WikiApiServer(port, articles);
		server.start();
		System.out.println("Wiki API stand-in at " + server.getApiUrl());
	}
}
