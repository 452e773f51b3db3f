/*
 * Static file helpers: recursive deletion, SD-card state, directory creation, opening a file
 * stream, and building an intent that opens an APK file for install.
 */
package cn.welvatra;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FileUtils {
    /**
     * dirOnly false empties the directory and keeps it, and true also removes it. Nested
     * directories are always removed, because the recursion passes true. A plain file passed in is
     * left untouched.
     */
    public static void deleteFile(File file, boolean dirOnly) {
        if (file.isDirectory()) {
            String files[] = file.list();
            for (int i = 0; i < files.length; i++) {
                File child = new File(file, files[i]);

                if (child.isDirectory()) {
                    deleteFile(child, true);
                } else {
                    child.delete();
                }
            }

            if (dirOnly)
                file.delete();
        }
    }

    public static void deleteFile(String path, boolean dirOnly) {
        if (path != null) {
            if (!path.endsWith("/")) {
                path += "/";
            }
            deleteFile(new File(path), dirOnly);
        }
    }

    public static boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    public static boolean exists2(String filePath) {
        File f = new File(filePath);
        return f.exists();
    }

    public static boolean createDir(String path) {
        try {
            boolean result = false;
            File f = new File(path);

            // Returns true only when this call created the directory; a directory that already
            // exists gives false, as does a failed mkdirs.
            if (!f.exists()) {
                result = f.mkdirs();
                LogUtils.debug("createDir:" + path + " " + result);
            }

            return result;
        } catch (Exception e) {
            LogUtils.debug(e.toString());
        }
        return false;
    }

    public static InputStream openInputStream(String localeFileName) {
        // A missing file gives null instead of an exception, and the caller must close a stream
        // that is not null.
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(localeFileName);
        } catch (FileNotFoundException e) {
        }
        return inputStream;
    }

    public static Intent buildInstallIntent(String fileName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent be started from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + fileName), "application/vnd.android.package-archive");
        return intent;
    }
}
