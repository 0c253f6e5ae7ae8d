/**
 * Base of the program and of every component. Its permanent configuration is the set of settings
 * saved in the component's settings file.
 */
abstract class JETERS_Component {

	// ----- permanent configuration -----

	/**
	 * Applies the passed settings. A component without settings ignores them.
	 * 
	 * @param set
	 * 		The settings, as read from the settings file
	 */
	public void setPermanentConfiguration(JETERS_ConfigurationSet set) {
	}

	/**
	 * Returns the current settings, to be saved in the settings file.
	 * 
	 * @return The current settings, an empty set for a component without settings
	 */
	public JETERS_ConfigurationSet getPermanentConfiguration() {
		return new JETERS_ConfigurationSet(new JETERS_ConfigurationElement[0]);
	}

	/**
	 * Lets the user change the settings through the passed UI.
	 * 
	 * @param ui
	 * 		The UI to ask the user through
	 * @return The settings after the change
	 */
	public JETERS_ConfigurationSet changePermanentConfiguration(JETERS_UI ui) {
		return getPermanentConfiguration();
	}
}
