import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The default UI: asks and shows through Swing dialogs. Creating an instance shows nothing.
 */
class JETERS_GUI extends JETERS_UI {

	private static final String ACCEPT = "Accept";
	private static final String REJECT = "Reject";

	/**
	 * Returns a scrolling text area holding the passed text.
	 * 
	 * @param text
	 * 		The text to hold
	 * @param editable
	 * 		Whether the user may edit the text
	 * @param title
	 * 		The title on the area's border
	 * @return The text area, in its scroll pane
	 */
	private static JScrollPane textArea(String text, boolean editable, String title) {
		JTextArea area = new JTextArea(text, 10, 60);
		area.setEditable(editable);
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		JScrollPane pane = new JScrollPane(area);
		pane.setPreferredSize(new Dimension(640, 200));
		pane.setBorder(BorderFactory.createTitledBorder(title));
		return pane;
	}

	// ----- JETERS_UI functions -----

	@Override
	public String confirmChanges(String original, String modified, String summary) {
		if(original.equals(modified))
			return modified;
		JScrollPane proposal = textArea(modified, true, "Proposed (editable)");
		JPanel texts = new JPanel(new GridLayout(2, 1));
		texts.add(textArea(original, false, "Original"));
		texts.add(proposal);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JLabel(summary), BorderLayout.NORTH);
		panel.add(texts, BorderLayout.CENTER);
		int choice = JOptionPane.showOptionDialog(null, panel, "Confirm changes", JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE, null, new String[] {ACCEPT, REJECT}, ACCEPT);
		// rejecting, or closing the window, keeps the original
		if(choice != JOptionPane.YES_OPTION)
			return original;
		return ((JTextArea)proposal.getViewport().getView()).getText();
	}

	@Override
	public String requestLine(String question, String initialValue) {
		return JOptionPane.showInputDialog(null, question, initialValue);
	}

	@Override
	public void showText(String text, String summary) {
		JTextField summaryField = new JTextField(summary);
		summaryField.setEditable(false);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(summaryField, BorderLayout.NORTH);
		panel.add(textArea(text, false, "Text"), BorderLayout.CENTER);
		JOptionPane.showMessageDialog(null, panel, "Finished text: copy it and its summary into the wiki", JOptionPane.PLAIN_MESSAGE);
	}
}
