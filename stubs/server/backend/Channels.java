/*
 * Part of the backend replacement (see Backend): channels, who follows them and the posts in them. It registers its commands with the Store.
 */
package backend;

public class Channels {

	private final Store store;

	public Channels(Store store) {
		this.store = store;
	}
}
