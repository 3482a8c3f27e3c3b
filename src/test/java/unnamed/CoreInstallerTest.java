/*
 * Drives CoreInstaller end to end in Robolectric's app storage. A test writes core.zip, executes
 * an installer with a VERIFY_POLICY, and waits for the shared worker to drain. It then checks the
 * core folder's files and the log lines that StatusTask, UcmLoader and Reporter wrote. ConfigStore
 * is static, so each test starts by resetting the two settings that some tests change.
 */
package unnamed;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CoreInstallerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void configure() {
		ConfigStore.put("process_private_data_dir_suffix", "0");
		ConfigStore.put("sc_vrfplc", null);
	}

	private File file(String name) {
		return PathUtil.getFile(context, name);
	}

	/**
	 * Each entry's content is its own name, so a test can read "lib/b.so" back. That entry has no
	 * folder entry, so extraction must create lib/.
	 */
	private void writeCoreZip() throws Exception {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file("core.zip")))) {
			for (String name : new String[] {"a.txt", "lib/b.so"}) {
				zip.putNextEntry(new ZipEntry(name));
				zip.write(name.getBytes(StandardCharsets.UTF_8));
			}
		}
	}

	/**
	 * execute runs synchronously, but CoreInstaller's shutdown queues work on the single
	 * ThreadUtils thread. Queuing a countDown afterwards and awaiting it means every task queued
	 * earlier has finished, since that thread runs tasks in order.
	 */
	private void install(int verifyPolicy) throws Exception {
		new CoreInstaller(context).put("VERIFY_POLICY", verifyPolicy).execute();
		CountDownLatch drained = new CountDownLatch(1);
		ThreadUtils.execute(drained::countDown);
		assertTrue(drained.await(10, SECONDS));
	}

	/**
	 * ShadowLog records every Log call by tag, so this searches all messages written so far under
	 * the tag.
	 */
	private static boolean logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
	}

	@Test
	public void installUnpacksCoreAndCleansUp() throws Exception {
		writeCoreZip();
		install(0);
		assertEquals("lib/b.so", new String(Files.readAllBytes(new File(file("core"), "lib/b.so").toPath()), StandardCharsets.UTF_8));
		assertTrue(new File(file("core"), "a.txt").exists());
		// core.dec is the copy of the archive that was checked, so it remains after cleanup
		// deletes core.zip.
		assertTrue(file("core.dec").exists());
		assertFalse(file("core.zip").exists());
		assertTrue(logged(StatusTask.tag, ".setupCallback"));
		assertTrue(logged(StatusTask.tag, ".switchCallback"));
		assertTrue(logged(StatusTask.tag, ".successCallback"));
	}

	@Test
	public void otherSuffixLoadsNothing() throws Exception {
		ConfigStore.put("process_private_data_dir_suffix", "1");
		writeCoreZip();
		install(0);
		assertFalse(file("core").exists());
		assertTrue(logged(StatusTask.tag, ".run stat: 16"));
	}

	@Test
	public void brokenArchiveIsDeletedAndNothingLoads() throws Exception {
		// "not a zip" fails to open as a ZipFile, so checkCoreFiles deletes core.zip and no
		// core.dec is made.
		Files.write(file("core.zip").toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
		install(0);
		assertFalse(file("core.zip").exists());
		assertFalse(file("core.dec").exists());
		assertFalse(file("core").exists());
		assertTrue(logged("Reporter", "csc_scfe"));
		assertTrue(logged(StatusTask.tag, ".exceptionCallback"));
	}

	@Test
	public void configuredPolicyAddsVerifyFlags() throws Exception {
		writeCoreZip();
		ConfigStore.put("sc_vrfplc", "sc_vrfaha");
		install(0x100);
		// 0xc000017f is a negative int literal, so the expected text is "VERIFY_POLICY:
		// -1073741441". The second case expects 1073742207; the two differ only in bit 31.
		assertTrue(logged(UcmLoader.TAG, "VERIFY_POLICY: " + 0xc000017f));
		ConfigStore.put("sc_vrfplc", "sc_vrfahs");
		install(0x100);
		assertTrue(logged(UcmLoader.TAG, "VERIFY_POLICY: " + 0x4000017f));
	}
}
