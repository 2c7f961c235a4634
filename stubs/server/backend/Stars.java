/*
 * Part of the backend replacement (see Backend): stars, fans groups, their dynamics, activities and adverts, and which stars each user follows. It registers its commands with the Store.
 */
package backend;

public class Stars {

	private final Store store;

	public Stars(Store store) {
		this.store = store;
	}
}
