/*
 * Installed as an uncaught-exception handler, it writes the stack trace plus CrashInformation's
 * text to a new uniquely named file in the folder. It then passes the same thread and exception to
 * the handler that was the default when it was built, so the crash continues along the usual path
 * after the report.
 */
package gartalor.utils.exceptionHandler;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes a report of each uncaught exception to a new file in the folder, then hands the exception
 * on to the default handler that was set before this one.
 */
public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

	private final Thread.UncaughtExceptionHandler defaultHandler;

	private final String folder;

	public CustomExceptionHandler(String folder) {
		this.folder = folder;
		// The current default is captured here, so the object must be built before it is
		// installed, or it will chain to whichever handler is current at that moment.
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		StringWriter report = new StringWriter();
		e.printStackTrace(new PrintWriter(report));
		// The crash details follow the stack trace after a newline; CrashReportTest relies on the
		// report starting with the exception line.
		report.append("\n").append(CrashInformation.getCrashInfo());
		File dir = new File(folder);
		// Creates any missing parent folders; the result is ignored, and if the folder cannot be
		// made, the file creation below fails and only logs.
		dir.mkdirs();
		// createTempFile gives each crash its own crash_*.txt name, so reports never overwrite
		// each other.
		try (FileWriter writer = new FileWriter(File.createTempFile("crash_", ".txt", dir))) {
			writer.write(report.toString());
		} catch (IOException io) {
			// A failed write is only logged, so the exception is still handed on below.
			Log.e("ERROR", "Cannot write crash report", io);
		}
		// With no earlier default handler, handling ends once the report is written.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, e);
		}
	}
}
