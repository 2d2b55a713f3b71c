package belvovia;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;

/**
 * Stand-in for the application this preloader fronts, which is not here: a plain window. The
 * JavaFX launcher creates BelvoVia from javafx.preloader and sends it BEFORE_START first.
 */
public class ExampleApplication extends Application {

    @Override
    public void start(Stage stage) {
        stage.setTitle("ExampleApplication");
        stage.setScene(new Scene(new StackPane(new Label("ExampleApplication")), 300, 200));
        stage.show();
    }

    public static void main(String[] args) {
        System.setProperty("javafx.preloader", BelvoVia.class.getName());
        launch(args);
    }
}
