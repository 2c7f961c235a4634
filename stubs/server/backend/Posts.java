/*
 * Part of the backend replacement (see Backend): posts, comments, likes and shares, and the upload tokens for pictures. It registers its commands with the Store.
 */
package backend;

public class Posts {

	private final Store store;

	public Posts(Store store) {
		this.store = store;
	}
}
