/**
 * A component that receives the text to work on.
 */
abstract class JETERS_Input extends JETERS_Component {

	/**
	 * Receives the next text to work on.
	 * 
	 * @param ui
	 * 		The UI to ask the user through
	 * @return The text, or null if no text could be received
	 */
	public abstract String input(JETERS_UI ui);
}
