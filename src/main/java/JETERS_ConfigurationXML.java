import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Reads and writes settings files: one XML file in the working directory for each kind of
 * component and class name, in java.util.Properties' XML form. Every value is saved as a String.
 */
class JETERS_ConfigurationXML {

	/**
	 * Returns the settings file of the passed kind and class name.
	 * 
	 * @param kind
	 * 		The component kind ("UI", "Input", "Output", "Replacer"), or "" for the program itself
	 * @param name
	 * 		The class name
	 * @return The file
	 */
	private static File file(String kind, String name) {
		return new File(kind.isEmpty() ? name + ".xml" : kind + "." + name + ".xml");
	}

	/**
	 * Reads the saved settings of the passed kind and class name.
	 * 
	 * @param kind
	 * 		The component kind, or "" for the program itself
	 * @param name
	 * 		The class name
	 * @return The saved settings, or null if there is no settings file or it can not be read
	 */
	public static JETERS_ConfigurationSet read(String kind, String name) {
		File file = file(kind, name);
		if(file.isFile() == false)
			return null;
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			properties.loadFromXML(in);
		} catch (IOException e) {
			System.out.println("warning: could not read settings file \"" + file + "\": \"" + e.toString() + "\"");
			return null;
		}
		JETERS_ConfigurationElement[] elements = new JETERS_ConfigurationElement[properties.size()];
		int i = 0;
		for(String key : properties.stringPropertyNames())
			elements[i++] = new JETERS_ConfigurationElement<String>(key, properties.getProperty(key));
		return new JETERS_ConfigurationSet(elements);
	}

	/**
	 * Saves the passed settings under the passed kind and class name.
	 * 
	 * @param set
	 * 		The settings to save
	 * @param kind
	 * 		The component kind, or "" for the program itself
	 * @param name
	 * 		The class name
	 */
	public static void write(JETERS_ConfigurationSet set, String kind, String name) {
		Properties properties = new Properties();
		for(int i = 0; i < set.size(); i++)
			properties.setProperty(set.get(i).name, String.valueOf(set.get(i).value));
		File file = file(kind, name);
		try (OutputStream out = new FileOutputStream(file)) {
			properties.storeToXML(out, name + " settings");
		} catch (IOException e) {
			System.out.println("warning: could not write settings file \"" + file + "\": \"" + e.toString() + "\"");
		}
	}
}
