/*
 * Checks crash reports on external storage. In the first test the app is started and a worker
 * thread then dies from an uncaught exception. One file under handoukapai/crash must hold its
 * message. The next start must upload that file with the user's id and identical bytes, then
 * delete it. In the second test command 300051 fails, and the test expects a single attempt per
 * start with the file kept.
 */
package cymenex;

import android.os.Environment;

import backend.Backend;
import backend.Host;
import cn.raltetia.home.PageSteps;
import com.hd.ui.UiSteps;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	@Rule
	public final Backend backend = Backend.forApp();

	@Test
	public void aCrashIsWrittenAndTheNextStartSendsIt() throws Exception {
		// a phone with its storage card in
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Starting the app before the worker throws is what gets the crash written to the
		// directory.
		PageSteps.home(backend, new Host());
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				throw new IllegalStateException("boom in a worker");
			}
		});
		worker.start();
		// join waits for the thread to end, so its exception has been handled before the directory
		// is read.
		worker.join();
		File dir = new File(Environment.getExternalStorageDirectory(), "handoukapai/crash");
		File[] reports = dir.listFiles();
		assertEquals(1, reports.length);
		byte[] written = java.nio.file.Files.readAllBytes(reports[0].toPath());
		assertTrue(new String(written, StandardCharsets.UTF_8).contains("boom in a worker"));

		UiSteps.home(new Host());
		assertEquals(1, backend.store.messages.reports.size());
		JSONObject report = backend.store.messages.reports.get(0);
		assertEquals(backend.store.users.get(PageSteps.USER).getString("userId"), report.getString("userId"));
		assertTrue(java.util.Arrays.equals(written, backend.store.files.get(report.getString("log"))));
		// After the upload succeeds the report file is gone.
		assertEquals(0, dir.listFiles().length);
	}

	@Test
	public void aRefusedReportIsKeptAndNotSentAgainAtOnce() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Environment.getExternalStorageDirectory(), "handoukapai/crash");
		dir.mkdirs();
		java.nio.file.Files.write(new File(dir, "crash.log").toPath(), "boom".getBytes(StandardCharsets.UTF_8));
		// Every request with command 300051 now fails with code 5000.
		backend.store.commands.put(300051, o -> {
			throw new Backend.Failure(5000, "服务器出错了,请稍后再试");
		});
		PageSteps.home(backend, new Host());
		// One start makes exactly one 300051 request despite the failure, and the file stays for a
		// later start.
		assertEquals(1, backend.store.log.stream().filter(r -> r.getIntValue("command") == 300051).count());
		assertEquals(1, dir.listFiles().length);
	}
}
