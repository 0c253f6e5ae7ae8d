/**
 * A component that manages the user interface.
 */
abstract class JETERS_UI extends JETERS_Component {

	// ----- user interaction -----

	/**
	 * Lets the user confirm the changes made to one chunk of text.
	 * 
	 * @param original
	 * 		The chunk as received
	 * @param modified
	 * 		The chunk as the replacers left it
	 * @param summary
	 * 		What the replacers changed in the chunk
	 * @return The chunk to keep
	 */
	public abstract String confirmChanges(String original, String modified, String summary);

	/**
	 * Asks the user for one line of text.
	 * 
	 * @param question
	 * 		What to ask
	 * @param initialValue
	 * 		The answer offered at first
	 * @return The answer, or null if the user cancelled
	 */
	public abstract String requestLine(String question, String initialValue);

	/**
	 * Shows the finished text with its edit summary, so that the user can copy both into the
	 * wiki.
	 * 
	 * @param text
	 * 		The finished text
	 * @param summary
	 * 		The edit summary
	 */
	public abstract void showText(String text, String summary);
}
