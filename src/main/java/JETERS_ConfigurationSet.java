/**
 * The settings of the program or of one component.
 */
class JETERS_ConfigurationSet {

	/**
	 * Thrown when a set holds no setting of the asked name.
	 */
	public static class NotAvailableException extends Exception {
		public NotAvailableException(String name) {
			super("no setting named \"" + name + "\"");
		}
	}

	private final JETERS_ConfigurationElement[] elements;

	/**
	 * Creates a set of the passed settings.
	 * 
	 * @param elements
	 * 		The settings
	 */
	public JETERS_ConfigurationSet(JETERS_ConfigurationElement[] elements) {
		this.elements = elements;
	}

	/**
	 * Returns the number of settings.
	 * 
	 * @return The number of settings
	 */
	public int size() {
		return elements.length;
	}

	/**
	 * Returns the setting at the passed index.
	 * 
	 * @param index
	 * 		The index, from 0 to size() - 1
	 * @return The setting
	 */
	public JETERS_ConfigurationElement get(int index) {
		return elements[index];
	}

	/**
	 * Returns the setting of the passed name.
	 * 
	 * @param name
	 * 		The setting's name
	 * @return The setting
	 * @throws NotAvailableException
	 * 		If the set holds no setting of that name
	 */
	public JETERS_ConfigurationElement get(String name) throws NotAvailableException {
		for(JETERS_ConfigurationElement element : elements)
			if(element.name.equals(name))
				return element;
		throw new NotAvailableException(name);
	}
}
