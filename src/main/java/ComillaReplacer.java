import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The default replacer: puts Spanish angular quotes «…» in place of each pair of straight double
 * quotes "…" in running text. Quotes that belong to markup, a tag or an attribute such as
 * class="wikitable", stay.
 */
class ComillaReplacer extends JETERS_Replacer {

	/**
	 * Matches a tag, an attribute with its quoted value, or a lone straight double quote.
	 */
	private static final Pattern QUOTE = Pattern.compile("<[^<>]*>|[\\w-]+=\"[^\"\\n]*\"|\"");

	/**
	 * Pairs of quotes replaced in the last chunk.
	 */
	private int chunkPairs = 0;

	/**
	 * Pairs of quotes replaced by this instance.
	 */
	private int totalPairs = 0;

	// ----- JETERS_Replacer functions -----

	@Override
	public String performReplacements(String text) {
		StringBuilder result = new StringBuilder();
		Matcher matcher = QUOTE.matcher(text);
		// Index in result of the opening quote still waiting for its pair, or -1.
		int open = -1;
		chunkPairs = 0;
		while(matcher.find()) {
			matcher.appendReplacement(result, "");
			if(matcher.group().equals("\"") == false)
				result.append(matcher.group());
			else if(open < 0) {
				open = result.length();
				result.append('\u00ab');
			} else {
				result.append('\u00bb');
				open = -1;
				chunkPairs++;
			}
		}
		matcher.appendTail(result);
		// a quote without a pair stays as it was
		if(open >= 0)
			result.setCharAt(open, '"');
		totalPairs += chunkPairs;
		return result.toString();
	}

	@Override
	public String getDescription() {
		if(chunkPairs == 0)
			return "";
		return chunkPairs + " pair(s) of straight quotes replaced with \u00ab\u00bb. ";
	}

	@Override
	public String getSummary() {
		return "Comillas angulares \u00ab\u00bb: " + totalPairs + " pares de comillas rectas sustituidos. ";
	}
}
