package br.org.dortanix.dtv.application;

import br.org.dortanix.dtv.xlet.AppContextHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * For the application tests: writes signalling files for the receiver stand-in and loads them.
 */
final class AppsSignalling {
	static final String GUIDE = "org=1a; app=0004; name.eng=Programme guide; name.por=Guia; type=1; priority=200; "
			+ "profiles=basic:1.0.0,interactive:1.2.0; flags=1; icon=dvb://1a.4.1/guide.png; bound=true";
	static final String WEATHER = "org=1a; app=0005; name.eng=Weather; type=1; priority=100; icon=no locator";
	static final String QUIZ = "org=2b; app=0001; name.eng=Quiz; type=2; priority=50; startable=false";

	/** Loads the lines as newly signalled applications, every one NOT_LOADED. */
	static void signal(String... lines) throws IOException {
		resignal();
		resignal(lines);
	}

	/** Loads the lines as new signalling of the applications already signalled. */
	static void resignal(String... lines) throws IOException {
		File file = File.createTempFile("signalling", ".txt");
		file.deleteOnExit();
		Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		for (int i = 0; i < lines.length; i++) {
			out.write(lines[i] + "\n");
		}
		out.close();
		System.setProperty(AppManagerNative.SIGNALLING_PROPERTY, file.getPath());
		AppManagerNative.load();
	}

	/** Waits until the workers queued so far have run; returns the thread they run on. */
	static Thread drain() throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		final Thread[] worker = new Thread[1];
		AppContextHelper.getInstance().enqueueWorker(() -> {
			worker[0] = Thread.currentThread();
			done.countDown();
		});
		done.await(5, TimeUnit.SECONDS);
		return worker[0];
	}
}
