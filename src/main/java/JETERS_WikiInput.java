import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The default input: asks the user for an article title and receives the article's raw wikitext
 * from a MediaWiki wiki. Its one setting is the address of the wiki's index.php.
 */
class JETERS_WikiInput extends JETERS_Input {

	/**
	 * The address of the wiki's index.php.
	 */
	private String wikiAddress = "https://es.wikipedia.org/w/index.php";

	// ----- JETERS_Input function -----

	@Override
	public String input(JETERS_UI ui) {
		String title = ui.requestLine("Article title:", "");
		if(title == null || title.isBlank())
			return null;
		String address = wikiAddress + "?title=" + URLEncoder.encode(title.strip(), StandardCharsets.UTF_8) + "&action=raw";
		try (InputStream in = URI.create(address).toURL().openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException | IllegalArgumentException e) {
			System.out.println("Could not fetch article \"" + title + "\" from \"" + address + "\": \"" + e.toString() + "\"");
			return null;
		}
	}

	// ----- JETERS_Component functions -----

	@Override
	public void setPermanentConfiguration(JETERS_ConfigurationSet set) {
		try {
			wikiAddress = (String)set.get("wikiAddress").value;
		} catch (JETERS_ConfigurationSet.NotAvailableException e) {
			System.out.println("warning: no wikiAddress specified");
		}
	}

	@Override
	public JETERS_ConfigurationSet getPermanentConfiguration() {
		JETERS_ConfigurationElement[] ces = {
			new JETERS_ConfigurationElement<String>("wikiAddress", wikiAddress)
		};
		return new JETERS_ConfigurationSet(ces);
	}
}
