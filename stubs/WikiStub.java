import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the MediaWiki server, which can't be reached here. It answers
 * GET .../index.php?title=T&action=raw with page T's wikitext, read from the file T.wiki in its
 * pages folder (spaces in T as underscores), and 404 for a page it doesn't hold.
 * 
 * Start: java stubs/WikiStub.java PORT [PAGES_FOLDER], which listens on 127.0.0.1:PORT and reads
 * pages from stubs/pages unless told otherwise.
 */
class WikiStub {

	public static void main(String[] args) throws IOException {
		Path pages = Path.of(args.length > 1 ? args[1] : "stubs/pages");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> answer(exchange, pages));
		server.start();
		System.out.println("Wiki stand-in on http://127.0.0.1:" + args[0] + "/w/index.php, pages from " + pages.toAbsolutePath());
	}

	private static void answer(HttpExchange exchange, Path pages) throws IOException {
		String title = null, action = null;
		String query = exchange.getRequestURI().getRawQuery();
		for(String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			String value = URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8);
			if(kv[0].equals("title"))
				title = value;
			else if(kv[0].equals("action"))
				action = value;
		}
		int status = 400;
		byte[] body = "Only ?title=T&action=raw is served here.\n".getBytes(StandardCharsets.UTF_8);
		if(title != null && "raw".equals(action)) {
			Path page = pages.resolve(title.strip().replace(' ', '_') + ".wiki");
			status = Files.isRegularFile(page) ? 200 : 404;
			body = status == 200 ? Files.readAllBytes(page) : ("No page \"" + title + "\".\n").getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "text/x-wiki; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
		System.out.println(status + " " + exchange.getRequestURI());
	}
}
