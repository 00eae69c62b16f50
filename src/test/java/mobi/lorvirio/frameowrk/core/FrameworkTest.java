/*
 * Robolectric tests of lifecycle start-up and its properties files, the database, zip packing,
 * codec and AES helpers, file filters and the application singleton. Only the zip test writes
 * outside the JUnit temporary folder, and it removes those files in a finally block.
 */
package mobi.lorvirio.frameowrk.core;

import static org.junit.Assert.*;

import android.app.Application;
import android.preference.PreferenceManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.Deflater;

import me.gold.day.android.app.MyApplication;
import me.gold.day.android.tools.AesCipher;
import mobi.lorvirio.frameowrk.core.codec.CodecUtil;
import mobi.lorvirio.frameowrk.core.config.ConfigManager;
import mobi.lorvirio.frameowrk.core.database.DatabaseManager;
import mobi.lorvirio.frameowrk.core.file.ZipUtils;
import mobi.lorvirio.frameowrk.core.file.filter.DirectoryFilter;
import mobi.lorvirio.frameowrk.core.file.filter.WildcardExtensionFilter;
import mobi.lorvirio.frameowrk.core.lifecycle.ComponentConfigReader;
import mobi.lorvirio.frameowrk.core.lifecycle.LifecycleManager;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void lifecycleReadsTheShippedConfigAndOpensTheDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        // The property checks below expect initialize to have loaded both properties files, which
        // readConfigEntries lists in order.
        LifecycleManager.getInstance().initialize(app, app.getSharedPreferences("x", 0),
                PreferenceManager.getDefaultSharedPreferences(app), app.getContentResolver());
        assertEquals("framework.db", ConfigManager.getInstance().getSystemProperty("DBName"));
        assertEquals("official", ConfigManager.getInstance().getCustomProperty("Channel"));
        assertNull(ConfigManager.getInstance().getCustomProperty("none"));
        assertEquals(Arrays.asList("SystemConfig.properties", "CustomConfig.properties"),
                new ComponentConfigReader().readConfigEntries());

        DatabaseManager.getInstance().open();
        assertTrue(DatabaseManager.getInstance().getDatabase().isOpen());
        DatabaseManager.getInstance().close();
    }

    @Test
    public void zipRoundTripKeepsTheTree() throws Exception {
        File dir = tmp.newFolder("app");
        new File(dir, "lib").mkdir();
        Files.write(new File(dir, "a.txt").toPath(), "alpha".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "lib/b.txt").toPath(), "beta".getBytes(StandardCharsets.UTF_8));
        // Passing true deletes the source directory once it is packed, as the next line checks.
        File zip = ZipUtils.compressDirectory(dir, true);
        assertFalse("the source goes after compressing", dir.exists());

        // The result is the restored top directory, named "app" like the source, not the target
        // folder itself.
        File out = ZipUtils.extractTo(zip, tmp.newFolder("out"), false);
        assertEquals("app", out.getName());
        assertEquals("alpha", new String(Files.readAllBytes(new File(out, "a.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals("beta", new String(Files.readAllBytes(new File(out, "lib/b.txt").toPath()), StandardCharsets.UTF_8));

        // a single file is packed as its own entry before it goes
        File report = tmp.newFile("report.txt");
        Files.write(report.toPath(), "gamma".getBytes(StandardCharsets.UTF_8));
        // Deflater.DEFAULT_COMPRESSION is -1, the default level; true again deletes the source.
        File packed = ZipUtils.compressFile(report, Deflater.DEFAULT_COMPRESSION, true);
        assertFalse(report.exists());
        // With no top directory to restore, extractTo returns the folder the file was put in.
        File single = ZipUtils.extractTo(packed, tmp.newFolder("single"), false);
        assertEquals("gamma", new String(Files.readAllBytes(new File(single, "report.txt").toPath()), StandardCharsets.UTF_8));

        // a bare relative directory name packs and unpacks beside itself
        String name = "zip-relative-" + System.nanoTime();
        File relative = new File(name);
        try {
            new File(relative, "c.txt").getParentFile().mkdir();
            Files.write(new File(relative, "c.txt").toPath(), "delta".getBytes(StandardCharsets.UTF_8));
            // The zip is written beside the source as name + ".zip", which the finally block
            // deletes.
            File relativeZip = ZipUtils.compressDirectory(name, true);
            // Extracting without a target unpacks beside the zip and returns the absolute
            // directory, so c.txt exists again although packing deleted it.
            assertEquals(relative.getAbsoluteFile(), ZipUtils.extract(relativeZip.getPath()));
            assertEquals("delta", new String(Files.readAllBytes(new File(relative, "c.txt").toPath()), StandardCharsets.UTF_8));
        } finally {
            FileUtils.deleteQuietly(relative);
            FileUtils.deleteQuietly(new File(name + ".zip"));
        }
    }

    @Test
    public void codecConversionsAndHashes() throws Exception {
        byte[] data = "黄金 gold".getBytes(StandardCharsets.UTF_8);
        // Both pairs must give back the UTF-8 bytes exactly, non-ASCII characters included.
        assertArrayEquals(data, CodecUtil.decompressBase64(CodecUtil.compressToBase64(data)));
        assertArrayEquals(data, CodecUtil.unzip(CodecUtil.zip(data)));
        // Lower-casing accepts either case from md5OfString.
        assertEquals("5d41402abc4b2a76b9719d911017c592", CodecUtil.md5OfString("hello").toLowerCase());
        // "hi" is two bytes, or 16 bits, so Base64 gives three characters and one "=" of padding.
        assertEquals("aGk=", CodecUtil.encodeBase64String("hi".getBytes()));
        // A derived key matches its own string, whether checked as a String or as bytes, and does
        // not match another string.
        assertTrue(CodecUtil.checkKey("id", CodecUtil.deriveKey("id")));
        assertTrue(CodecUtil.matchesEncoded("id".getBytes(), CodecUtil.deriveKey("id")));
        assertFalse(CodecUtil.checkKey("id", CodecUtil.deriveKey("other")));

        String secret = AesCipher.encrypt("seed", "price 1300");
        assertEquals("price 1300", AesCipher.decrypt("seed", secret));
    }

    @Test
    public void filtersMatchNamesAndDirectories() throws Exception {
        File logs = tmp.newFolder("logs");
        File log = tmp.newFile("log1.TXT");
        File other = tmp.newFile("data.bin");
        // The directory name "logs" fits "lo*" but not "x*"; the no-argument filter still rejects
        // a plain file.
        assertTrue(new DirectoryFilter("lo*").accept(logs));
        assertFalse(new DirectoryFilter("x*").accept(logs));
        assertFalse(new DirectoryFilter().accept(log));
        WildcardExtensionFilter filter = new WildcardExtensionFilter("log*", ".txt");
        // log1.TXT passes although its extension is upper case; data.bin fits neither the pattern
        // nor the extension.
        assertTrue(filter.accept(log));
        assertFalse(filter.accept(other));
        assertTrue(new WildcardExtensionFilter().accept(other));
    }

    @Test
    public void applicationInstanceIsTheRunningApp() {
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
    }
}
