/*
 * Tests the BelvoVia preloader on the JavaFX thread: start must show an undecorated, always-on-top
 * splash stage with one icon, and a BEFORE_START notification must hide it. Each step runs through
 * onFxThread, so the test thread waits for the FX thread before it asserts.
 */
package belvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.application.Preloader.StateChangeNotification;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import org.junit.Test;

public class BelvoViaTest {

    @Test
    public void splashShowsThenHidesBeforeStart() throws Exception {
        // Neither the dist jar nor the version file is here: the check copies nothing and start goes on
        Files.deleteIfExists(Paths.get(CheckUpdatesTest.DIST_JAR));
        System.setProperty("belvovia.appVersionURL", "file:missing-appversion.txt");
        // Platform.startup throws if the toolkit is already running, so this must be the first
        // JavaFX start in the JVM.
        Platform.startup(() -> { });
        BelvoVia preloader = new BelvoVia();
        Stage stage = onFxThread(() -> {
            Stage splash = new Stage();
            preloader.start(splash);
            return splash;
        });
        assertTrue(stage.isShowing());
        assertEquals(StageStyle.UNDECORATED, stage.getStyle());
        assertTrue(stage.isAlwaysOnTop());
        assertEquals(1, stage.getIcons().size());

        onFxThread(() -> {
            preloader.handleStateChangeNotification(
                    new StateChangeNotification(StateChangeNotification.Type.BEFORE_START));
            return null;
        });
        assertFalse(stage.isShowing());
    }

    /**
     * task.get blocks until the FX thread has run the callable, and rethrows any exception from it
     * wrapped in ExecutionException, which fails the test.
     */
    private static <T> T onFxThread(java.util.concurrent.Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        Platform.runLater(task);
        return task.get();
    }
}
