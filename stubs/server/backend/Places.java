/*
 * Part of the backend replacement (see Backend): delivery addresses, trips per star and day, and the lucky draw. It registers its commands with the Store.
 */
package backend;

public class Places {

	private final Store store;

	public Places(Store store) {
		this.store = store;
	}
}
