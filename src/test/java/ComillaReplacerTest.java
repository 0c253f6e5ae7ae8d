/*
 * Checks that ComillaReplacer swaps only running-text quote pairs for «…», keeps tags, attributes
 * and an unpaired quote, and counts pairs per chunk.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ComillaReplacerTest {

	@Test
	public void markupQuotesAndAnUnpairedQuoteStay() {
		ComillaReplacer replacer = new ComillaReplacer();
		assertEquals("<ref name=\"a\">\u00abx <b>y</b>\u00bb</ref> {| class=\"wikitable\" \u00abz\u00bb \"",
			replacer.performReplacements("<ref name=\"a\">\"x <b>y</b>\"</ref> {| class=\"wikitable\" \"z\" \""));
		assertEquals("2 pair(s) of straight quotes replaced with \u00ab\u00bb. ", replacer.getDescription());
		// A new call resets the chunk count, so no quotes means an empty description.
		replacer.performReplacements("nada");
		assertEquals("", replacer.getDescription());
	}
}
