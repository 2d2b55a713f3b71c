/*
 * Checks for a newer release by downloading a version file into the system temp directory and
 * comparing each of its lines with the hard-coded version string. Any line that differs triggers
 * copying a jar from one fixed local path over another. downloadNewVersion drives this and uses
 * the two static helpers, which return false on failure instead of throwing.
 */
package belvovia;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.apache.commons.io.FileUtils;

public class CheckUpdates {
    String appVersion = "1.0";
    /**
     * The belvovia.appVersionURL system property overrides this address; otherwise the default is
     * used.
     */
    String appVersionURL = System.getProperty("belvovia.appVersionURL", "https://github.com/example-user/example-repo/blob/master/appversion.txt?raw=true");
    String appVersionPath = System.getProperty("java.io.tmpdir") + "\\appversion.txt";       
    String input_line = null;
    public static boolean downloadAppFiles(String source, String destination) {
        boolean success = true;
        try {
            // Both timeouts are 10000 milliseconds, one for connecting and one for reading; an
            // IOException is printed and turned into false.
            FileUtils.copyURLToFile(
                    new URL(source), new File(destination), 10000, 10000);
        } catch (IOException e){
            System.out.println(e.getMessage());
            success = false;
        }
        return success;
    }
    public static boolean copy(InputStream source, String destination) {
        boolean success = true;

        try {
            // REPLACE_EXISTING lets the copy overwrite an installed jar; without it, an existing
            // target would make the copy fail.
            Files.copy(source, Paths.get(destination), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            success = false;
        }

        return success;
    }        
    public void downloadNewVersion() {
        downloadAppFiles(appVersionURL, appVersionPath);        
        try {
            BufferedReader re = new BufferedReader(new FileReader(appVersionPath));
            // Replace the installed jar when the published version differs from this one
            while ((input_line = re.readLine()) != null) {
                if (!input_line.equalsIgnoreCase(appVersion)) {
                    InputStream input = new FileInputStream("C:\\Users\\user\\Documents\\NetBeansProjects\\FiseNav\\dist\\FiseNav.jar");
                    if (copy(input, "C:\\Users\\user\\AppData\\Local\\FiseNav\\app\\FiseNav.jar")) {
                        System.out.println(input_line);
                        System.out.println("S-a copiat cu succes");
                    }
                    input.close();
                }
            }
            re.close();
        } catch (Exception ex) {
            System.out.println("Error: " + ex);
        }
    
    }
}
