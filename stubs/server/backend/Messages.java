/*
 * Part of the backend replacement (see Backend): the secretary questions and answers, and the error reports the app sends. It registers its commands with the Store.
 */
package backend;

public class Messages {

	private final Store store;

	public Messages(Store store) {
		this.store = store;
	}
}
