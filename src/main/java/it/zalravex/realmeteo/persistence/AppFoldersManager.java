package it.zalravex.realmeteo.persistence;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * The app's image folder on external storage: cached weather backgrounds, the screenshot to share
 * and the personal theme pictures.
 */
public class AppFoldersManager {

    private static final String APPLICATION_FOLDER_NAME = "RealMeteo";

    private static File getApplicationFolder() {
        return new File(Environment.getExternalStorageDirectory(), APPLICATION_FOLDER_NAME);
    }

    /**
     * Returns the folder's absolute path, creating the folder when it is missing.
     */
    public static String getApplicationImagePath() {
        File folder = getApplicationFolder();
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }

    /**
     * Deletes the folder and the files in it.
     */
    public static void deleteApplicationFolder() {
        File folder = getApplicationFolder();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteSingleFileInDir(file);
            }
        }
        folder.delete();
    }

    public static void deleteSingleFileInDir(File file) {
        file.delete();
    }

    /**
     * Asks the media scanner to add the picture, so the gallery shows it.
     */
    public static void addPictureToGallery(Context context, String picturePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(new File(picturePath)));
        context.sendBroadcast(mediaScanIntent);
    }
}
