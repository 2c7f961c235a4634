/*
 * Part of the backend replacement (see Backend): organisations, their followers, punch-ins and money. It registers its commands with the Store.
 */
package backend;

public class Organisations {

	private final Store store;

	public Organisations(Store store) {
		this.store = store;
	}
}
