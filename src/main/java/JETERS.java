import java.io.File;
import java.lang.reflect.Modifier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the active UI, input, output and replacer components, selected by class name, and runs the
 * receive, split, replace, confirm and output loop. Its own settings are the four default class
 * names.
 */
class JETERS extends JETERS_Component {

	// ----- component control -----

	/**
	 * Program's loop is not executed anymore if this variable is set to true.
	 */
	private boolean quit = false;

	/**
	 * Calling this will cause the main loop to close.
	 */
	public void quit() {
		// Only checked before each pass of the main loop, so the text in progress is still
		// confirmed and output first.
		quit = true;
	}

	// ----- components -----
	
	private String defaultComponentClassName_UI = "JETERS_GUI"; 
	private String defaultComponentClassName_Input = "JETERS_WikiInput";
	private String defaultComponentClassName_Output = "JETERS_UIOutput";
	private String defaultComponentClassName_Replacer = "ComillaReplacer";
	
	/**
	 * Holds the component that manages the user interface.
	 */
	private JETERS_UI component_UI;

	/**
	 * Holds the component that manages the input
	 * stream.
	 */
	private JETERS_Input component_Input;
	
	/**
	 * Holds the component that manages the output
	 * stream.
	 */
	private JETERS_Output component_Output;
	
	/**
	 * Holds the component that performs the
	 * replacements.
	 */
	private JETERS_Replacer component_Replacer;
	
	/**
	 * Returns the currently active UI component.
	 * 
	 * @return The currently active UI component.
	 */
	public JETERS_UI getComponent_UI() {
		return component_UI;
	}

	/**
	 * Returns the currently active input component.
	 * 
	 * @return The currently active input component.
	 */
	public JETERS_Input getComponent_Input() {
		return component_Input;
	}
	
	/**
	 * Returns the currently active output component.
	 * 
	 * @return The currently active output component.
	 */
	public JETERS_Output getComponent_Output() {
		return component_Output;
	}
	
	/**
	 * Returns the currently active replacer component.
	 * 
	 * @return The currently active replacer component.
	 */
	public JETERS_Replacer getComponent_Replacer() {
		return component_Replacer;
	}
	
	/**
	 * Creates a new instance of the passed UI component
	 * class and sets it as the active component.
	 * Creates no object and does not change the active
	 * component if the passed class can not be instantiated.
	 * 
	 * @param componentClass
	 * 		The component class to create
	 */
	public void setComponentClass_UI(Class<JETERS_UI> componentClass) {
		try {
			// Assigned before the settings are loaded. The previous component stays only if
			// instantiation itself throws.
			component_UI = componentClass.newInstance();
			// The settings key is the "UI" kind plus the fully qualified class name, the same pair
			// initializeConfigurations writes. An empty or missing set leaves the new component's
			// own defaults.
			JETERS_ConfigurationSet set = JETERS_ConfigurationXML.read("UI", componentClass.getName());
			if(set != null && set.size() > 0)
				component_UI.setPermanentConfiguration(set);
		} catch (InstantiationException e) {
			System.out.println("InstantiationException when setting UI component class: \"" + e.toString() + "\"");
		} catch (IllegalAccessException e) {
			System.out.println("IllegalAccessException when setting UI component class: \"" + e.toString() + "\"");
		}
	}

	/**
	 * Creates a new instance of the passed UI component
	 * class and sets it as the active component.
	 * Creates no object and does not change the active
	 * component if the passed class can not be instantiated.
	 * 
	 * @param className
	 * 		The component class to create
	 */
	public void setComponentClass_UI(String className) {
		try {
			Class c = Class.forName(className);
			// A class of another type is skipped without any message, and the active component
			// stays unchanged.
			if(c != null && JETERS_UI.class.isAssignableFrom(c))
				setComponentClass_UI(c);
		} catch (ClassNotFoundException e) {
			System.out.println("UI component class \"" + className + "\" could not be found: \"" + e.toString() + "\"");
		} catch (ClassCastException e) {
			System.out.println("ClassCastException when getting UI component class \"" + className + "\": \"" + e.toString() + "\"");
		}
	}
	
	/**
	 * Creates a new instance of the passed input component
	 * class and sets it as the active component.
	 * Creates no object and does not change the active
	 * component if the passed class can not be instantiated.
	 * 
	 * @param componentClass
	 * 		The component class to create
	 */
	public void setComponentClass_Input(Class<JETERS_Input> componentClass) {
		try {
			component_Input = componentClass.newInstance();
			// Same rule as for UI, under the "Input" kind.
			JETERS_ConfigurationSet set = JETERS_ConfigurationXML.read("Input", componentClass.getName());
			if(set != null && set.size() > 0)
				component_Input.setPermanentConfiguration(set);
		} catch (InstantiationException e) {
			System.out.println("InstantiationException when setting input component class: \"" + e.toString() + "\"");
		} catch (IllegalAccessException e) {
			System.out.println("IllegalAccessException when setting input component class: \"" + e.toString() + "\"");
		}
	}

	/**
	 * Creates a new instance of the passed input component
	 * class and sets it as the active component.
	 * Creates no object and does not change the active
	 * component if the passed class can not be instantiated.
	 * 
	 * @param className
	 * 		The component class to create
	 */
	public void setComponentClass_Input(String className) {
		try {
			Class c = Class.forName(className);
			if(c != null && JETERS_Input.class.isAssignableFrom(c))
				setComponentClass_Input(c);
		} catch (ClassNotFoundException e) {
			System.out.println("Input component class \"" + className + "\" could not be found: \"" + e.toString() + "\"");
		} catch (ClassCastException e) {
			System.out.println("ClassCastException when getting input component class \"" + className + "\": \"" + e.toString() + "\"");
		}
	}
	
	/**
	 * Creates a new instance of the passed output component
	 * class and sets it as the active component.
	 * Creates no object and does not change the active
	 * component if the passed class can not be instantiated.
	 * 
	 * @param componentClass
	 * 		The component class to create
	 */
	public void setComponentClass_Output(Class<JETERS_Output> componentClass) {
		try {
			component_Output = componentClass.newInstance();
			// Same rule as for UI, under the "Output" kind.
			JETERS_ConfigurationSet set = JETERS_ConfigurationXML.read("Output", componentClass.getName());
			if(set != null && set.size() > 0)
				component_Output.setPermanentConfiguration(set);
		} catch (InstantiationException e) {
			System.out.println("InstantiationException when setting output component class: \"" + e.toString() + "\"");
		} catch (IllegalAccessException e) {
			System.out.println("IllegalAccessException when setting output component class: \"" + e.toString() + "\"");
		}
	}

	/**
	 * Creates a new instance of the passed output component
	 * class and sets it as the active component.
	 * Creates no object and does not change the active
	 * component if the passed class can not be instantiated.
	 * 
	 * @param className
	 * 		The component class to create
	 */
	public void setComponentClass_Output(String className) {
		try {
			Class c = Class.forName(className);
			if(c != null && JETERS_Output.class.isAssignableFrom(c))
				setComponentClass_Output(c);
		} catch (ClassNotFoundException e) {
			System.out.println("Output component class \"" + className + "\" could not be found: \"" + e.toString() + "\"");
		} catch (ClassCastException e) {
			System.out.println("ClassCastException when getting output component class \"" + className + "\": \"" + e.toString() + "\"");
		}
	}
	
	/**
	 * Creates a new instance of the passed replacer component
	 * class and sets it as the active component.
	 * Creates no object and does not change the active
	 * component if the passed class can not be instantiated.
	 * 
	 * @param componentClass
	 * 		The component class to create
	 */
	public void setComponentClass_Replacer(Class<JETERS_Replacer> componentClass) {
		try {
			component_Replacer = componentClass.newInstance();
			// Same rule as for UI, under the "Replacer" kind.
			JETERS_ConfigurationSet set = JETERS_ConfigurationXML.read("Replacer", componentClass.getName());
			if(set != null && set.size() > 0)
				component_Replacer.setPermanentConfiguration(set);
		} catch (InstantiationException e) {
			System.out.println("InstantiationException when setting replacer component class: \"" + e.toString() + "\"");
		} catch (IllegalAccessException e) {
			System.out.println("IllegalAccessException when setting replacer component class: \"" + e.toString() + "\"");
		}
	}

	/**
	 * Creates a new instance of the passed replacer component
	 * class and sets it as the active component.
	 * Creates no object and does not change the active
	 * component if the passed class can not be instantiated.
	 * 
	 * @param className
	 * 		The component class to create
	 */
	public void setComponentClass_Replacer(String className) {
		try {
			Class c = Class.forName(className);
			if(c != null && JETERS_Replacer.class.isAssignableFrom(c))
				setComponentClass_Replacer(c);
		} catch (ClassNotFoundException e) {
			System.out.println("Replacer component class \"" + className + "\" could not be found: \"" + e.toString() + "\"");
		} catch (ClassCastException e) {
			System.out.println("ClassCastException when getting Replacer component class \"" + className + "\": \"" + e.toString() + "\"");
		}
	}
	
	/**
	 * Returns an array of all UI implementation classes
	 * found in the working directory.
	 * 
	 * @return An array of all UI implementation classes
	 * found in the working directory, or null if there are none
	 */
	@SuppressWarnings("unchecked")
	public Class<JETERS_UI>[] getAvailableComponentClasses_UI() {
		return getAvailableComponentClasses("UI", JETERS_UI.class);
	}

	/**
	 * Returns an array of all input implementation classes
	 * found in the working directory.
	 * 
	 * @return An array of all input implementation classes
	 * found in the working directory, or null if there are none
	 */
	@SuppressWarnings("unchecked")
	public Class<JETERS_Input>[] getAvailableComponentClasses_Input() {
		return getAvailableComponentClasses("Input", JETERS_Input.class);
	}

	/**
	 * Returns an array of all output implementation classes
	 * found in the working directory.
	 * 
	 * @return An array of all output implementation classes
	 * found in the working directory, or null if there are none
	 */
	@SuppressWarnings("unchecked")
	public Class<JETERS_Output>[] getAvailableComponentClasses_Output() {
		return getAvailableComponentClasses("Output", JETERS_Output.class);
	}

	/**
	 * Returns an array of all replacer implementation classes
	 * found in the working directory.
	 * 
	 * @return An array of all replacer implementation classes
	 * found in the working directory, or null if there are none
	 */
	@SuppressWarnings("unchecked")
	public Class<JETERS_Replacer>[] getAvailableComponentClasses_Replacer() {
		return getAvailableComponentClasses("Replacer", JETERS_Replacer.class);
	}
	
	/**
	 * Returns an array of all non-abstract classes in the
	 * working directory that are assignable to the passed type.
	 * 
	 * @return An array of all matching implementation classes,
	 * or null if there are none
	 */
	@SuppressWarnings("unchecked")
	private Class[] getAvailableComponentClasses(String kind, @SuppressWarnings("rawtypes") Class type) {
		// The path is relative to the process working directory, and only its direct entries are
		// scanned. Each name goes to Class.forName as it stands, so only default-package classes
		// can load. Loading also initializes them, which runs their static initializers.
		File file = new File("./");
		if(file.exists() == false || file.isDirectory() == false)
			return null;
		String[] fileNames = file.list();
		// Starts with one slot per directory entry and only ever shrinks. Its final length equals
		// the number of accepted classes.
		Class[] classes = new Class[fileNames.length];
		int removed = 0;
		for(int i = 0; i < fileNames.length; i++) {
			boolean classAccepted = true;
			// Six is the length of ".class". Names without that suffix are tried unchanged and are
			// rejected if no class of that name loads.
			if(fileNames[i].endsWith(".class"))
				fileNames[i] = fileNames[i].substring(0, fileNames[i].length() - 6);
			try {
				// Slot i - removed is always the next free place. A rejected class written here is
				// dropped by the shrink below.
				classes[i - removed] = Class.forName(fileNames[i]);
				if(type.isAssignableFrom(classes[i - removed]) == false)
					classAccepted = false;
				else if(Modifier.isAbstract(classes[i - removed].getModifiers()))
					classAccepted = false;
			} catch (ClassNotFoundException e) {
				classAccepted = false;
			}
			if(classAccepted == false) {
				// shrink the array, dropping the rejected entry
				removed++;
				@SuppressWarnings("rawtypes")
				Class[] oldClasses = classes;
				classes = new Class[fileNames.length - removed];
				// Worked example: with four entries where the second is rejected, at i=1 removed
				// becomes 1 and the new array has length 3. Only slot 0 is copied, and the third
				// entry then lands in slot 1.
				for(int j = 0; j <= i - removed; j++)
					classes[j] = oldClasses[j];
			}
		}
		// Returns null instead of an empty array, which is why callers test cs != null.
		if(classes.length == 0)
			return null;
		else
			return classes;
	}

	// ----- UI related functions ------
	
	private static String[] splitText(String text) {
		/**
		 * text manipulation strategy
		 * 
		 * 1)
		 * "<tag>" "self containing text" "</tag>"
		 * will be changed to
		 * "TAG" tag "TAG" "\u21e8" "self containing text" "\u21e6" "GAT" tag "GAT"
		 * 
		 * 2)
		 * "TAG" tag "TAG" "\u21e8" "before newline" "\n" "after newline" "\u21e6" "GAT" tag "GAT"
		 * will be changed to
		 * "TAG" tag "TAG" "\u21e8" "before newline" "\u2251" "after newline" "\u21e6" "GAT" tag "GAT"
		 * 
		 * 3)
		 * "TAG" tag "TAG" "\u21e8" "self containing text" "\u21e6" "GAT" tag "GAT"
		 * is changed back to
		 * "<" tag ">" "self containing text" "</" tag ">"
		 * 
		 * 4)
		 * "{{template name \n continuing name}}"
		 * (multi line template name) will be changed to
		 * "{{template name \u2251 continuing name}}"
		 * 
		 * 5)
		 * "TEMPLATE" "\u21e8" "self containing template"  "\u21e6" "ETALPMET"
		 * will be replaced with template in original text formatting
		 * 
		 * 6)
		 * lines will be separated, except after lines ending with "="
		 * and before lines starting with "*"
		 * 
		 * 7)
		 * protected newlines are restored and the text is split
		 */

		// "<" tag ">" "self containing text" "</" tag ">"
		// gets changed to
		// "TAG" tag "TAG" "\u21e8" "self containing text" "\u21e6" "GAT" tag "GAT"
		boolean didChange = false;
		// Each pass rewrites every non-overlapping outermost pair, so an inner pair is marked on a
		// later pass. The loop stops once a pass changes nothing. The name group excludes '/' and
		// '>', so a closing tag never opens a match and '<br/>' is never marked. The backreference
		// makes the closing tag repeat the whole opening text, so '<ref name=a>x</ref>' stays
		// unmarked.
		while(didChange == false) {
			String lastText = new String(text);
			Pattern pattern = Pattern.compile("<([^/>]+)>(.*?)<(/\\1)>",
				Pattern.DOTALL | Pattern.MULTILINE);
			Matcher matcher = pattern.matcher(text);
			text = matcher.replaceAll("TAG" + "$1" + "TAG" + "\u21e8" + "$2" + "\u21e6" + "GAT" + "$1" + "GAT");
			if(text.compareTo(lastText) == 0)	// if text hasn't been changed in this loop, escape
				didChange = true;
		}

		// "TAG" tag "TAG" "\u21e8" "before newline" "\n" "after newline" "\u21e6" "GAT" tag "GAT"
		// gets changed to
		// "TAG" tag "TAG" "\u21e8" "before newline" "\u2251" "after newline" "\u21e6" "GAT" tag "GAT"
		// only the first newline is replaced in each pass, the loop
		// repeats until no newline is left inside a tag
		didChange = false;
		while(didChange == false) {
			String lastText = new String(text);
			// replaceFirst protects one newline per pass. A marked body spanning three lines
			// therefore takes two changing passes plus one that finds nothing. The body groups
			// exclude the close marker, so a match cannot run past the first close marker after
			// its opener.
			Pattern pattern = Pattern.compile("TAG([^>\u21e8\u21e6]+)TAG\u21e8" + "([^\u21e6]*?)" +
				"\r?\n" + "([^\u21e6]*?)" + "\u21e6GAT\\1GAT", Pattern.DOTALL | Pattern.MULTILINE);
			Matcher matcher = pattern.matcher(text);
			text = matcher.replaceFirst("TAG" + "$1" + "TAG" + "\u21e8" + "$2" + "\u2251" + "$3" + "\u21e6" + "GAT" + "$1" + "GAT");
			if(text.compareTo(lastText) == 0)	// if text hasn't been changed in this loop, escape
				didChange = true;
		}

		// "TAG" tag "TAG" "\u21e8" "self containing text" "\u21e6" "GAT" tag "GAT"
		// is changed back to
		// "<" tag ">" "self containing text" "</" tag ">"
		didChange = false;
		while(didChange == false) {
			String lastText = new String(text);
			Pattern pattern = Pattern.compile("TAG([^\n>\u21e8\u21e6]+)TAG\u21e8" + "(.*?)" +
				"\u21e6GAT\\1GAT", Pattern.DOTALL | Pattern.MULTILINE);
			Matcher matcher = pattern.matcher(text);
			text = matcher.replaceFirst("<" + "$1" + ">" + "$2" + "</" + "$1" + ">");
			if(text.compareTo(lastText) == 0)	// if text hasn't been changed in this loop, escape
				didChange = true;
		}

		// "{{" "self containing template" "}}"
		// gets changed to
		// "TEMPLATE" "\u21e8" "self containing template" "\u21e6" "ETALPMET"
		didChange = false;
		while(didChange == false) {
			String lastText = new String(text);
			// The body may not contain '}', so a match always ends at the first '}}' after its
			// '{{'.
			Pattern pattern = Pattern.compile("\\{\\{([^\\}]*?)\\}\\}", Pattern.DOTALL | Pattern.MULTILINE);
			Matcher matcher = pattern.matcher(text);
			text = matcher.replaceAll("TEMPLATE" + "\u21e8" + "$1" + "\u21e6" + "ETALPMET");
			if(text.compareTo(lastText) == 0)	// if text hasn't been changed in this loop, escape
				didChange = true;
		}

		// "TEMPLATE" "\u21e8" "self containing template"  "\u21e6" "ETALPMET"
		// -> with newlines eleminated to
		// "TEMPLATE" "\u21e8" name "\u2251" continuing name "\u21e6" "ETALPMET"
		didChange = false;
		while(didChange == false) {
			String lastText = new String(text);
			// As with tags, this turns one newline per pass, so a template body with n line breaks
			// needs n changing passes.
			Pattern pattern = Pattern.compile("TEMPLATE\u21e8([^\u21e6]*?)" + "\r?\n" + "([^\u21e6]*)\u21e6ETALPMET", Pattern.DOTALL | Pattern.MULTILINE);
			Matcher matcher = pattern.matcher(text);
			text = matcher.replaceFirst("TEMPLATE" + "\u21e8" + "$1" + "\u2251" + "$2" + "\u21e6" + "ETALPMET");
			if(text.compareTo(lastText) == 0)	// if text hasn't been changed in this loop, escape
				didChange = true;
		}

		// "TEMPLATE" "\u21e8" name "\u2251" continuing name "\u21e6" "ETALPMET"
		// is changed to
		// "{{" name "\u2251" continuing name "}}"
		didChange = false;
		while(didChange == false) {
			String lastText = new String(text);
			Pattern pattern = Pattern.compile("TEMPLATE\u21e8(.*?)\u21e6ETALPMET", Pattern.DOTALL | Pattern.MULTILINE);
			Matcher matcher = pattern.matcher(text);
			text = matcher.replaceFirst("{{" + "$1" + "}}");
			if(text.compareTo(lastText) == 0)	// if text hasn't been changed in this loop, escape
				didChange = true;
		}

		// "x" "\n" "y" -> "x" "\u21e6" "\u203b" "\u21e8" "y" unless x is "=" or y is "*"
		// "\n" "y" -> "\u21e6" "\u203b" "\u21e8" "y" at the beginning of a line
		didChange = false;
		while(didChange == false) {
			String lastText = new String(text);
			// Both neighbouring characters are consumed by a match. In "a\nb\nc", one replaceAll
			// pass splits only after 'a', because the 'b' belongs to that match; the next pass
			// splits after 'b'. A line ending in '=' stays joined to the following line, and a
			// line starting with '*' stays joined to the preceding one. '\r\n' is listed before
			// '\r', so it counts as a single break.
			Pattern pattern = Pattern.compile("([^=])(?:\n|\r\n|\r|\u0085|\u2028|\u2029)([^*])", Pattern.MULTILINE);
			Matcher matcher = pattern.matcher(text);
			text = matcher.replaceAll("$1" + "\u21e6" + "\u203b" + "\u21e8" + "$2");
			// Catches a break at the very start of the text, which the pattern above cannot match
			// because it needs one character before the break.
			pattern = Pattern.compile("^(?:\n|\r\n|\r|\u0085|\u2028|\u2029)([^*])", Pattern.MULTILINE);
			matcher = pattern.matcher(text);
			text = matcher.replaceAll("\u21e6" + "\u203b" + "\u21e8" + "$1");
			if(text.compareTo(lastText) == 0)	// if text hasn't been changed in this loop, escape
				didChange = true;
		}

		// restore the newlines protected inside tags and templates; a protected '\r\n' comes back
		// as '\n', as the breaks between chunks do
		text = Pattern.compile("\u2251").matcher(text).replaceAll("\n");

		// text into set
		String[] textSet = Pattern.compile("\u21e6\u203b\u21e8").split(text);

		// done
		return textSet;
	}

	// ----- initialising / terminating functions -----

	private void initializeConfigurations() {
		// get JETERS settings
		JETERS_ConfigurationSet set = JETERS_ConfigurationXML.read("", "JETERS");
		if(set != null && set.size() > 0)
			this.setPermanentConfiguration(set);
		// Writing right after reading fills in any key missing from the file with its current
		// value.
		JETERS_ConfigurationXML.write(this.getPermanentConfiguration(), "", "JETERS");
		// access UI implementations
		Class[] cs = this.getAvailableComponentClasses_UI();
		// Each discovered class gets a discarded instance that loads its saved settings, applies
		// them if non-empty and writes them back. This leaves a settings file per class holding at
		// least its defaults.
		for(int i = 0; cs != null && i < cs.length; i++) {
			String name = cs[i].getName();
			set = JETERS_ConfigurationXML.read("UI", name);
			try {
				JETERS_UI ui = (JETERS_UI)cs[i].newInstance();
				if(set != null && set.size() > 0)
					ui.setPermanentConfiguration(set);
				JETERS_ConfigurationXML.write(ui.getPermanentConfiguration(), "UI", name);
			} catch (InstantiationException e) {
				System.out.println("warning: creating default configuration file failed due to InstantiationException: \"" + e.toString() + "\"");
			} catch (IllegalAccessException e) {
				System.out.println("warning: creating default configuration file failed due to IllegalAccessException: \"" + e.toString() + "\"");
			}
		}
		// access Input implementations
		cs = this.getAvailableComponentClasses_Input();
		for(int i = 0; cs != null && i < cs.length; i++) {
			String name = cs[i].getName();
			set = JETERS_ConfigurationXML.read("Input", name);
			try {
				JETERS_Input in = (JETERS_Input)cs[i].newInstance();
				if(set != null && set.size() > 0)
					in.setPermanentConfiguration(set);
				JETERS_ConfigurationXML.write(in.getPermanentConfiguration(), "Input", name);
			} catch (InstantiationException e) {
				System.out.println("warning: creating default configuration file failed due to InstantiationException: \"" + e.toString() + "\"");
			} catch (IllegalAccessException e) {
				System.out.println("warning: creating default configuration file failed due to IllegalAccessException: \"" + e.toString() + "\"");
			}
		}
		// access Output implementations
		cs = this.getAvailableComponentClasses_Output();
		for(int i = 0; cs != null && i < cs.length; i++) {
			String name = cs[i].getName();
			set = JETERS_ConfigurationXML.read("Output", name);
			try {
				JETERS_Output out = (JETERS_Output)cs[i].newInstance();
				if(set != null && set.size() > 0)
					out.setPermanentConfiguration(set);
				JETERS_ConfigurationXML.write(out.getPermanentConfiguration(), "Output", name);
			} catch (InstantiationException e) {
				System.out.println("warning: creating default configuration file failed due to InstantiationException: \"" + e.toString() + "\"");
			} catch (IllegalAccessException e) {
				System.out.println("warning: creating default configuration file failed due to IllegalAccessException: \"" + e.toString() + "\"");
			}
		}
		// access Replacer implementations
		cs = this.getAvailableComponentClasses_Replacer();
		for(int i = 0; cs != null && i < cs.length; i++) {
			String name = cs[i].getName();
			set = JETERS_ConfigurationXML.read("Replacer", name);
			try {
				JETERS_Replacer replacer = (JETERS_Replacer)cs[i].newInstance();
				if(set != null && set.size() > 0)
					replacer.setPermanentConfiguration(set);
				JETERS_ConfigurationXML.write(replacer.getPermanentConfiguration(), "Replacer", name);
			} catch (InstantiationException e) {
				System.out.println("warning: creating default configuration file failed due to InstantiationException: \"" + e.toString() + "\"");
			} catch (IllegalAccessException e) {
				System.out.println("warning: creating default configuration file failed due to IllegalAccessException: \"" + e.toString() + "\"");
			}
		}
	}

	// ----- application main functions -----

	/**
	 * The program main loop. Runs until quit() is called,
	 * no text could be received or a component could not be created.
	 * 
	 * @param args
	 * 		command line arguments as passed on program launch
	 */
	private void run(String[] args) {
		// initialise configurations
		initializeConfigurations();
		// set components
		setComponentClass_UI(defaultComponentClassName_UI);
		// These calls must come after initializeConfigurations, because it may overwrite the
		// default class names from the settings file.
		setComponentClass_Input(defaultComponentClassName_Input);
		setComponentClass_Output(defaultComponentClassName_Output);
		// A class named in the settings that could not be created leaves its component null.
		if(component_UI == null || component_Input == null || component_Output == null) {
			System.out.println("Could not create the UI, input or output component. Closing...");
			return;
		}
		// proceed with main loop
		while(!quit) {
			// write settings file
			JETERS_ConfigurationXML.write(this.getPermanentConfiguration(), "", "JETERS");
			// get original text
			String original = component_Input.input(component_UI);
			// An empty text ends the loop just like null, and it does so before anything is
			// output.
			if(original == null || original.compareTo("") == 0) {
				System.out.println("Could not receive text. Closing...");
				break;
			}
			// create replacer objects
			JETERS_Replacer[] replacer = new JETERS_Replacer[1];
			// A new replacer is created for every received text, of the class named in the
			// settings.
			setComponentClass_Replacer(defaultComponentClassName_Replacer);
			replacer[0] = component_Replacer;
			if(replacer[0] == null) {
				System.out.println("Could not create the replacer component. Closing...");
				break;
			}
			// splitt text where needed
			String[] modifiedSet = splitText(original);
			String modified = new String();
			// perform all replacements on the whole set
			for(int m = 0; m < modifiedSet.length; m++) {
				// set original text as base of modification
				String modifiedText = new String(modifiedSet[m]);
				String summary = new String();
				for(int i = 0; i < replacer.length; i++) {
					// Replacers are chained, each working on the previous one's output. Their
					// descriptions are concatenated in the same order.
					modifiedText = replacer[i].performReplacements(modifiedText);
					summary = summary + replacer[i].getDescription();
				}
				// The text the UI returns is what gets kept, not modifiedText, so the UI decides
				// the final content of each chunk.
				modified = modified + component_UI.confirmChanges(
					modifiedSet[m], modifiedText, summary);
				// Chunks are rejoined with "\n" only. Any '\r\n' or other terminator consumed by
				// the split therefore comes back as '\n'.
				if(m < modifiedSet.length - 1)
					modified = modified + "\n";
			}
			// compose summary
			String summary = new String();
			// Collected once after all chunks, so each summary covers the whole text.
			for(int i = 0; i < replacer.length; i++)
				summary += replacer[i].getSummary();
			// insert changed text
			component_Output.output(
				modified,
				summary,
				component_UI);
		}
	}

	/**
	 * The main function of the application, triggered on launch.
	 * 
	 * @param args
	 * 		command line arguments as passed on program launch.
	 */
	public static void main(String[] args) {
		JETERS jeters = new JETERS();
		// launch program core
		jeters.setPermanentConfiguration(JETERS_ConfigurationXML.read("", "JETERS"));
		jeters.run(args);
	}
	
	// ----- JETERS_Component function --------
	
	@Override
	public void setPermanentConfiguration(JETERS_ConfigurationSet set) {
		// Each key is read in its own try block, so one missing key does not skip the rest.
		if(set != null) {
			try {
				JETERS_ConfigurationElement element = set.get("defaultComponentUI");
				// A value of any type other than String is ignored, and the previous name is kept.
				if(element.value.getClass() == String.class)
					defaultComponentClassName_UI = (String)element.value;
			} catch (JETERS_ConfigurationSet.NotAvailableException e) {
				System.out.println("warning: no defaultComponentUI specified");
			}
			try {
				JETERS_ConfigurationElement element = set.get("defaultComponentInput");
				if(element.value.getClass() == String.class)
					defaultComponentClassName_Input = (String)element.value;
			} catch (JETERS_ConfigurationSet.NotAvailableException e) {
				System.out.println("warning: no defaultComponentInput specified");
			}
			try {
				JETERS_ConfigurationElement element = set.get("defaultComponentOutput");
				if(element.value.getClass() == String.class)
					defaultComponentClassName_Output = (String)element.value;
			} catch (JETERS_ConfigurationSet.NotAvailableException e) {
				System.out.println("warning: no defaultComponentOutput specified");
			}
			try {
				JETERS_ConfigurationElement element = set.get("defaultComponentReplacer");
				if(element.value.getClass() == String.class)
					defaultComponentClassName_Replacer = (String)element.value;
			} catch (JETERS_ConfigurationSet.NotAvailableException e) {
				System.out.println("warning: no defaultComponentReplacer specified");
			}
		}
	}
	
	@Override
	public JETERS_ConfigurationSet getPermanentConfiguration() {
		// These keys must match the ones read in setPermanentConfiguration, or the saved names
		// will not load back.
		JETERS_ConfigurationElement[] ces = {
			new JETERS_ConfigurationElement<String>("defaultComponentUI", defaultComponentClassName_UI),
			new JETERS_ConfigurationElement<String>("defaultComponentInput", defaultComponentClassName_Input),
			new JETERS_ConfigurationElement<String>("defaultComponentOutput", defaultComponentClassName_Output),
			new JETERS_ConfigurationElement<String>("defaultComponentReplacer", defaultComponentClassName_Replacer)
		};
		return new JETERS_ConfigurationSet(ces);
	}
	
	@Override
	public JETERS_ConfigurationSet changePermanentConfiguration(JETERS_UI ui) {
		// The passed UI is not used. The current settings are returned unchanged.
		return getPermanentConfiguration();
	}
}
