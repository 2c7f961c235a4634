/*
 * The start: runs the backend replacement, then the app under Robolectric as Android does (the manifest's
 * Application, then its launcher activity), and prints the activity on screen with its visible texts, saving a PNG
 * of the screen to target/screen.png. Run by the README's start command; not part of the test run.
 */
package backend;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Backend backend = Backend.startForApp();
		try {
			Activity screen = new Host().launch();
			File png = new File("target/screen.png");
			Host.screenshot(screen, png);
			System.out.println("On screen: " + screen.getClass().getName());
			System.out.println("Texts: " + Host.texts(screen));
			System.out.println("Screen saved to " + png.getAbsolutePath());
		} finally {
			backend.stop();
		}
	}
}
