/*
 * Runs JETERS.main end to end against a local HTTP server on a free port. Before each test,
 * startWiki saves the wiki input's settings pointing at that server, and run saves the program's
 * settings naming ScriptUI and a replacer, then calls main. ScriptUI answers titles from a queue
 * and records each chunk offered and the final text and summary in static fields, which the tests
 * read once main returns.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the program as it starts, in its working directory (target/test-classes), with the wiki
 * input fetching from a local server, the UI output, and a scripted UI in place of the GUI.
 */
public class JETERSTest {

	/**
	 * A UI that answers the title questions from a script and records what it is shown.
	 */
	public static class ScriptUI extends JETERS_UI {
		/**
		 * Each requestLine polls the next title; an empty queue gives null, which
		 * JETERS_WikiInput.input treats as no text.
		 */
		static Deque<String> titles = new ArrayDeque<>();
		/**
		 * Originals of the chunks passed to confirmChanges, in order of the calls.
		 */
		static List<String> chunks = new ArrayList<>();
		static String text, summary;

		@Override
		public String confirmChanges(String original, String modified, String summary) {
			chunks.add(original);
			// Accepts every change as is, so the shown text is exactly what the replacers
			// produced.
			return modified;
		}

		@Override
		public String requestLine(String question, String initialValue) {
			return titles.poll();
		}

		@Override
		public void showText(String text, String summary) {
			ScriptUI.text = text;
			ScriptUI.summary = summary;
		}
	}

	/**
	 * A replacer to choose in the settings instead of the default one.
	 */
	public static class UpperReplacer extends JETERS_Replacer {
		@Override
		public String performReplacements(String text) {
			return text.toUpperCase();
		}

		@Override
		public String getDescription() {
			return "";
		}

		@Override
		public String getSummary() {
			return "upper";
		}
	}

	/**
	 * The wiki's pages by request query.
	 */
	private final Map<String, String> pages = new HashMap<>();
	private HttpServer wiki;

	@Before
	public void startWiki() throws Exception {
		// Port 0 lets the system pick a free port, read back below through getAddress().getPort().
		wiki = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		wiki.createContext("/w/index.php", exchange -> {
			// The raw query is still percent-encoded, so keys must be written as URLEncoder
			// produces them, e.g. "Año nuevo" becomes title=A%C3%B1o+nuevo&action=raw.
			String page = pages.get(exchange.getRequestURI().getRawQuery());
			byte[] body = (page == null ? "" : page).getBytes(StandardCharsets.UTF_8);
			// An unknown query answers 404, which makes the input's fetch fail; a length of -1
			// tells the exchange that no body follows.
			exchange.sendResponseHeaders(page == null ? 404 : 200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		wiki.start();
		JETERS_ConfigurationElement[] address = {new JETERS_ConfigurationElement<String>("wikiAddress",
			"http://127.0.0.1:" + wiki.getAddress().getPort() + "/w/index.php")};
		// Saved as Input.JETERS_WikiInput.xml in the working directory, the file
		// JETERS_ConfigurationXML.read("Input", "JETERS_WikiInput") loads.
		JETERS_ConfigurationXML.write(new JETERS_ConfigurationSet(address), "Input", "JETERS_WikiInput");
		ScriptUI.chunks.clear();
		// ScriptUI's fields are static, so results of an earlier test are cleared here.
		ScriptUI.text = ScriptUI.summary = null;
	}

	@After
	public void stopWiki() {
		wiki.stop(0);
	}

	/**
	 * Writes the program's settings file naming the scripted UI and the passed replacer, and runs
	 * the program until the scripted titles run out.
	 */
	private static void run(String replacer, String... titles) {
		JETERS_ConfigurationElement[] settings = {
			new JETERS_ConfigurationElement<String>("defaultComponentUI", "JETERSTest$ScriptUI"),
			new JETERS_ConfigurationElement<String>("defaultComponentReplacer", replacer)
		};
		// Kind "" gives the file JETERS.xml; nested classes are named by binary name, with $.
		JETERS_ConfigurationXML.write(new JETERS_ConfigurationSet(settings), "", "JETERS");
		// Titles still queued after main returns show where the program stopped asking.
		ScriptUI.titles = new ArrayDeque<>(Arrays.asList(titles));
		JETERS.main(new String[0]);
	}

	@Test
	public void startWritesSettingsFilesWithDefaults() throws Exception {
		// Deleted first, so the later isFile checks show that this run created them.
		new File("UI.JETERSTest$ScriptUI.xml").delete();
		new File("Replacer.JETERSTest$UpperReplacer.xml").delete();
		run("ComillaReplacer");
		String settings = Files.readString(Path.of("JETERS.xml"));
		// Properties' XML form writes each entry as <entry key="…">value</entry>, so key end and
		// value are matched as one string.
		for(String key : new String[] {"UI\">JETERSTest$ScriptUI", "Input\">JETERS_WikiInput", "Output\">JETERS_UIOutput", "Replacer\">ComillaReplacer"})
			assertTrue(settings, settings.contains("<entry key=\"defaultComponent" + key + "</entry>"));
		assertTrue(new File("UI.JETERSTest$ScriptUI.xml").isFile());
		assertTrue(new File("Replacer.JETERSTest$UpperReplacer.xml").isFile());
	}

	@Test
	public void quotesBecomeAngularAndTheSummaryCountsThem() {
		pages.put("title=Cita&action=raw", "Dijo \"a\"\ny \"b\".");
		run("ComillaReplacer", "Cita");
		assertEquals("Dijo \u00aba\u00bb\ny \u00abb\u00bb.", ScriptUI.text);
		// Two quote pairs were replaced, so the count 2 appears in the summary.
		assertTrue(ScriptUI.summary, ScriptUI.summary.contains(" 2 "));
	}

	@Test
	public void replacerSettingChoosesTheClass() {
		pages.put("title=Cita&action=raw", "Dijo \"a\".");
		run("JETERSTest$UpperReplacer", "Cita");
		// Quotes stay straight, showing that ComillaReplacer was not used.
		assertEquals("DIJO \"A\".", ScriptUI.text);
		assertEquals("upper", ScriptUI.summary);
	}

	@Test
	public void wikiInputFetchesTheArticleAndEndsOnAMissingOrBlankTitle() {
		String article = "{{Ficha\n|nombre = A\u00f1o}}\nTexto.";
		pages.put("title=A%C3%B1o+nuevo&action=raw", article);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			// "Nada" is not in pages, so its fetch fails and the run ends there, leaving "Nunca"
			// unasked.
			run("ComillaReplacer", "A\u00f1o nuevo", "Nada", "Nunca");
			assertEquals(article, ScriptUI.text);
			assertTrue(printed.toString().contains("Could not fetch article \"Nada\""));
			assertEquals("Nunca", ScriptUI.titles.poll());
			// A blank title makes input return null before any request is made.
			run("ComillaReplacer", " ", "Nunca");
			assertTrue(printed.toString().endsWith("Could not receive text. Closing...\n"));
			assertEquals("Nunca", ScriptUI.titles.poll());
		} finally {
			System.setOut(out);
		}
	}

	@Test
	public void splitKeepsTagsTemplatesHeadingsAndListsWhole() {
		String article = "{{Ficha\n|a = 1\n}}\n<ref>x\ny</ref>\n== Obras ==\n* uno\n* dos\n<div>a\n<b>x</b>\nc</div>\nq";
		pages.put("title=T&action=raw", article);
		run("ComillaReplacer", "T");
		// Expected chunks: the template, the tag and the heading with its list each stay one
		// chunk, while the div's lines come separately.
		assertEquals(Arrays.asList("{{Ficha\n|a = 1\n}}", "<ref>x\ny</ref>", "== Obras ==\n* uno\n* dos",
			"<div>a", "<b>x</b>", "c</div>", "q"), ScriptUI.chunks);
		assertEquals(article, ScriptUI.text);
		// CR-LF line ends inside a template or tag stay inside its chunk
		ScriptUI.chunks.clear();
		pages.put("title=T&action=raw", "{{Ficha\r\n|a = 1}}\r\n<ref>x\r\ny</ref>\r\nq");
		run("ComillaReplacer", "T");
		// The chunks come back with \n line ends although the page used \r\n.
		assertEquals(Arrays.asList("{{Ficha\n|a = 1}}", "<ref>x\ny</ref>", "q"), ScriptUI.chunks);
	}
}
