/*
 * Tests CheckUpdates.downloadNewVersion. Before each test, writeJars puts a three-byte dist jar
 * and a one-byte installed jar at fixed paths. The check helper then writes a published version
 * file in a temporary folder and points the belvovia.appVersionURL property at it. It runs the
 * download with System.out captured. Each test decides whether a copy happened from the installed
 * jar's bytes and the captured text. The property and stdout are process-wide state that every
 * test changes.
 */
package belvovia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CheckUpdatesTest {
    // On Linux the code's C:\ paths are file names in the working directory
    static final String DIST_JAR = "C:\\Users\\user\\Documents\\NetBeansProjects\\FiseNav\\dist\\FiseNav.jar";
    static final String INSTALLED_JAR = "C:\\Users\\user\\AppData\\Local\\FiseNav\\app\\FiseNav.jar";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void writeJars() throws Exception {
        Files.write(Paths.get(DIST_JAR), new byte[] {1, 2, 3});
        Files.write(Paths.get(INSTALLED_JAR), new byte[] {9});
    }

    /** Runs the check with this published version (null: none); returns what it printed. */
    private String check(String published) throws Exception {
        File versionFile = new File(folder.getRoot(), "published.txt");
        if (published != null) {
            Files.writeString(versionFile.toPath(), published);
        }
        System.setProperty("belvovia.appVersionURL", versionFile.toURI().toString());
        CheckUpdates checkUpdates = new CheckUpdates();
        checkUpdates.appVersionPath = new File(folder.getRoot(), "appversion.txt").getPath();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Autoflush sends each print straight into the buffer, and the finally block restores
        // stdout even if the download throws.
        System.setOut(new PrintStream(out, true));
        try {
            checkUpdates.downloadNewVersion();
        } finally {
            System.setOut(stdout);
        }
        return out.toString();
    }

    private static byte[] installedJar() throws Exception {
        return Files.readAllBytes(Paths.get(INSTALLED_JAR));
    }

    @Test
    public void newVersionReplacesInstalledJar() throws Exception {
        // The published 2.0 with trailing blank lines must lead to the dist bytes {1, 2, 3}
        // replacing the installed {9}, and the output must name the version.
        String printed = check("2.0\n\n");
        assertArrayEquals(new byte[] {1, 2, 3}, installedJar());
        assertTrue(printed, printed.contains("2.0") && printed.contains("S-a copiat cu succes"));
    }

    @Test
    public void sameVersionOrFailedDownloadCopiesNothing() throws Exception {
        // With null, no version file is written, so the URL names a missing file and the download
        // must print an error. Because the temporary folder is fresh for each test, the second
        // check in this test then reads 1.0.
        String printed = check(null);
        assertArrayEquals(new byte[] {9}, installedJar());
        assertTrue(printed, printed.contains("Error: "));
        check("1.0\n");
        assertArrayEquals(new byte[] {9}, installedJar());
    }

    @Test
    public void helpersReturnFalseOnFailure() throws Exception {
        File missing = new File(folder.getRoot(), "missing.txt");
        assertFalse(CheckUpdates.downloadAppFiles(missing.toURI().toString(), folder.newFile().getPath()));
        InputStream source = new ByteArrayInputStream(new byte[] {1});
        // The target sits inside a folder that does not exist, so opening it fails and copy
        // returns false instead of throwing.
        assertFalse(CheckUpdates.copy(source, new File(missing, "in-a-file").getPath()));
    }
}
