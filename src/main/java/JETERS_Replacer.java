/**
 * A component that performs replacements on the text, one chunk at a time. A new instance is used
 * for each received text.
 */
abstract class JETERS_Replacer extends JETERS_Component {

	/**
	 * Performs the replacements on one chunk.
	 * 
	 * @param text
	 * 		The chunk
	 * @return The chunk with the replacements made
	 */
	public abstract String performReplacements(String text);

	/**
	 * Returns what the last call of performReplacements changed.
	 * 
	 * @return A description of the changes in the last chunk, empty if there were none
	 */
	public abstract String getDescription();

	/**
	 * Returns the edit summary for all chunks replaced by this instance.
	 * 
	 * @return The edit summary
	 */
	public abstract String getSummary();
}
