/**
 * One named setting.
 * 
 * @param <T>
 * 		The type of the value
 */
class JETERS_ConfigurationElement<T> {

	/**
	 * The setting's name, its key in the settings file.
	 */
	public final String name;

	/**
	 * The setting's value.
	 */
	public T value;

	/**
	 * Creates a setting.
	 * 
	 * @param name
	 * 		The setting's name
	 * @param value
	 * 		The setting's value
	 */
	public JETERS_ConfigurationElement(String name, T value) {
		this.name = name;
		this.value = value;
	}
}
