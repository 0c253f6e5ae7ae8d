import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import org.junit.Test;

/**
 * Drives the confirmation window as a user would. Needs a display (xvfb-run where there is none).
 */
public class JETERS_GUITest {

	/**
	 * Shows the confirmation window for a changed chunk, puts the passed text into the proposal
	 * unless it is null, and presses the passed button.
	 */
	private static String confirm(String edit, String button) throws Exception {
		FutureTask<String> task = new FutureTask<>(() -> new JETERS_GUI().confirmChanges("\"a\"", "\u00aba\u00bb", "1 pair"));
		new Thread(task).start();
		JDialog dialog = null;
		while(dialog == null) {
			Thread.sleep(50);
			for(Window window : Window.getWindows())
				if(window instanceof JDialog && window.isShowing())
					dialog = (JDialog)window;
		}
		Container pane = dialog.getContentPane();
		SwingUtilities.invokeAndWait(() -> press(pane, edit, button));
		return task.get(10, TimeUnit.SECONDS);
	}

	private static void press(Container container, String edit, String button) {
		for(Component component : container.getComponents()) {
			if(component instanceof JTextArea && ((JTextArea)component).isEditable() && edit != null)
				((JTextArea)component).setText(edit);
			else if(component instanceof JButton && ((JButton)component).getText().equals(button))
				((JButton)component).doClick();
			else if(component instanceof Container)
				press((Container)component, edit, button);
		}
	}

	@Test(timeout = 30000)
	public void acceptKeepsTheEditedProposalAndRejectKeepsTheOriginal() throws Exception {
		assertEquals("\u00aba\u00bb editado", confirm("\u00aba\u00bb editado", "Accept"));
		assertEquals("\"a\"", confirm("ignorado", "Reject"));
		assertEquals("sin cambio", new JETERS_GUI().confirmChanges("sin cambio", "sin cambio", ""));
	}
}
