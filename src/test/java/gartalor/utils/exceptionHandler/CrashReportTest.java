/*
 * Checks that an uncaught exception in a thread produces one crash report and still reaches the
 * handler that was default before. A recording handler is set before the app starts, so the
 * handler installed at start captures it as the earlier handler. The finally block restores the
 * handler that was there before the test, so other tests are not affected.
 */
package gartalor.utils.exceptionHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gartalor.historyquiz.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	@Test
	public void anUncaughtExceptionLeavesAReportAndReachesTheEarlierHandler() throws Exception {
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> handedOn = new ArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
		try {
			Robolectric.setupActivity(MainActivity.class);
			// Registers a screen size of 320 by 470; the report must then hold these values.
			CrashInformation.register(320, 470);
			RuntimeException crash = new RuntimeException("crash in a screen");
			Thread thread = new Thread(() -> {
				throw crash;
			});
			thread.start();
			// Waiting for the thread ensures both handlers have run before the assertions.
			thread.join();

			assertEquals(1, handedOn.size());
			assertSame(crash, handedOn.get(0));
			File[] reports = new File(Environment.getExternalStorageDirectory(), "starForces").listFiles();
			// Exactly one file: the folder starts empty in this run and the crash wrote one
			// report.
			assertEquals(1, reports.length);
			String report = new String(Files.readAllBytes(reports[0].toPath()), "UTF-8");
			assertTrue(report.startsWith("java.lang.RuntimeException: crash in a screen"));
			// The expected text shows how CrashInformation writes its screen lines, with "\n\r"
			// between entries.
			assertTrue(report.contains("Screen width # 0: 320\n\rScreen height # 0: 470"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}
}
