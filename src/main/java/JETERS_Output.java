/**
 * A component that hands on the finished text.
 */
abstract class JETERS_Output extends JETERS_Component {

	/**
	 * Hands on the finished text with its edit summary.
	 * 
	 * @param text
	 * 		The finished text
	 * @param summary
	 * 		The edit summary
	 * @param ui
	 * 		The UI to show or ask through
	 */
	public abstract void output(String text, String summary, JETERS_UI ui);
}
