/*
 * Part of the backend replacement (see Backend): the user centre's daily sign-ins, backpack tickets and identity
 * cards. It registers its commands with the Store.
 */
package backend;

public class Centre {

	private final Store store;

	public Centre(Store store) {
		this.store = store;
	}
}
