/*
 * Part of the backend replacement (see Backend): users and their accounts: register, log in, check codes, passwords, profiles and the user centre (backpack, cards, sign-ins). It registers its commands with the Store.
 */
package backend;

public class Accounts {

	private final Store store;

	public Accounts(Store store) {
		this.store = store;
	}
}
