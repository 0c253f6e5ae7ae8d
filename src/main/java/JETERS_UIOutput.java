/**
 * The default output: hands the finished text and its summary to the UI to show.
 */
class JETERS_UIOutput extends JETERS_Output {

	@Override
	public void output(String text, String summary, JETERS_UI ui) {
		ui.showText(text, summary);
	}
}
