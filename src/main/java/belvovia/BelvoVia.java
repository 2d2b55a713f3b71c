/*
 * Shows an undecorated, always-on-top splash window built from BelvoVia.fxml while a background
 * thread checks for a newer application jar and installs it. The launcher calls start first, which
 * stores the stage in a field. When the launcher later reports BEFORE_START, the state-change
 * handler waits two seconds and then hides that stored stage.
 */
package belvovia;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Preloader;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class BelvoVia extends Preloader{
    
    Stage stage;
    
    private Scene createPreloaderScene() throws IOException{
        Parent root = FXMLLoader.load(getClass().getResource("BelvoVia.fxml"));
        return new Scene(root);
    }
    
    
    @Override
    public void start(Stage stage) throws IOException, InterruptedException {
	this.stage = stage;
	stage.setScene(createPreloaderScene());
        // initStyle must run before the stage is first shown, so this call has to stay ahead of
        // show().
        stage.initStyle(StageStyle.UNDECORATED);
        stage.getIcons().add(new Image(BelvoVia.class.getResourceAsStream("images/airport.png")));
        stage.setAlwaysOnTop(true);
	stage.show();
        // This runs on its own thread, so start returns without waiting for the download and copy to
        // finish.
        CheckUpdates checkUpdates = new CheckUpdates();
        new Thread(checkUpdates::downloadNewVersion).start();
    }
    @Override
    public void handleStateChangeNotification(StateChangeNotification scn) {
	if (scn.getType() == StateChangeNotification.Type.BEFORE_START) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException ex) {
                Logger.getLogger(BelvoVia.class.getName()).log(Level.SEVERE, null, ex);
            }
            stage.hide();
        }
    }
}
