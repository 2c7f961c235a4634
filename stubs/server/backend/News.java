/*
 * Part of the backend replacement (see Backend): the news and shop pages that the app shows in its web views. It registers its commands with the Store.
 */
package backend;

public class News {

	private final Store store;

	public News(Store store) {
		this.store = store;
	}
}
