/*
 * Reads and writes small files under the app's private files directory: a saved channel string, a
 * one-time track identifier, and numbered text files in subdirectories. getAvailableFileName and
 * writeFile build paths from the Application held by AppUtils, so AppUtils.init must run first.
 * The channel and track methods use the passed Context's openFileInput and openFileOutput. I/O
 * errors are swallowed or only logged, so writes can fail without the caller knowing.
 */
package com.xiaomi.librasdk.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.librasdk.info.ExtraInformation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

public class LibraFileUtils {
    private static final String TAG = "FileUtils";
    private static final String CHANNEL_SAVE_FILE = "channelSaveFile";
    private static final String TRACK_SAVE_FILE = "trackSaveFile";

    private LibraFileUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Probes filesDir/directory/n.txt from n = start upward until a name is free, then returns
     * only that file name. For example, with 5.txt and 6.txt present and start 5, it checks 5, 6
     * and 7 and returns "7.txt".
     */
    public static String getAvailableFileName(String directory, long start) {
        long index = start;
        StringBuilder builder = new StringBuilder();
        builder.append(AppUtils.getApplication().getFilesDir().getAbsolutePath())
                .append(File.separator)
                .append(directory).append(File.separator)
                .append(index).append(".txt");
        String fileName = builder.toString();
        while (new File(fileName).exists()) {
            builder = new StringBuilder();
            builder.append(AppUtils.getApplication().getFilesDir().getAbsolutePath())
                    .append(File.separator)
                    .append(directory).append(File.separator)
                    .append(++index).append(".txt");
            fileName = builder.toString();
        }
        return index + ".txt";
    }

    /**
     * Makes sure both subdirectories exist under the context's files directory; mkdirs also
     * creates missing parents.
     */
    public static void createDirs(Context context) {
        File statisticDir = new File(context.getFilesDir(), "libra_statistic");
        File errorInfoDir = new File(context.getFilesDir(), "libra_errorInfo");
        if (!statisticDir.exists()) {
            statisticDir.mkdirs();
        }

        if (!errorInfoDir.exists()) {
            errorInfoDir.mkdirs();
        }
    }

    /**
     * MODE_PRIVATE truncates the file, so the previous channel is replaced. A null or empty
     * channel leaves an empty file, which readChannel reads back as "".
     */
    public static void saveChannel(Context context, String channel) {
        BufferedWriter writer = null;
        try {
            FileOutputStream outputStream = context.openFileOutput(CHANNEL_SAVE_FILE, Context.MODE_PRIVATE);
            writer = new BufferedWriter(new OutputStreamWriter(outputStream));
            writer.write(TextUtils.isEmpty(channel) ? "" : channel);
        } catch (IOException e) {
        } finally {
            try {
                if (writer != null) {
                    // Closing flushes the buffered text to the file, so the write is complete only
                    // after this call.
                    writer.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Writes the content to a temporary file first and renames it to the target name
     * when no file with that name exists yet.
     */
    public static void writeFile(String directory, String fileName, String content) {
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(AppUtils.getApplication().getFilesDir().getAbsolutePath())
                .append(File.separator)
                .append(directory).append(File.separator);
        String dirPath = pathBuilder.toString();
        pathBuilder.append(fileName);
        String filePath = pathBuilder.toString();

        // A random UUID in the target directory keeps the later rename within one directory and
        // makes a clash with another writer's temporary file unlikely.
        String tmpName = UUID.randomUUID().toString();
        File tmpFile = new File(dirPath + tmpName);
        File file = new File(filePath);

        FileWriter writer = null;
        try {
            if (!tmpFile.exists() && !tmpFile.createNewFile()) {
                return;
            }
            writer = new FileWriter(tmpFile, true);
            writer.write(content);
            writer.flush();
        } catch (IOException e) {
            Log.w(TAG, "writeFile: ", e);
            return;
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                Log.w(TAG, "writeFile: ", e);
            }
        }

        if (!file.exists()) {
            if (!tmpFile.renameTo(file)) {
                Log.w(TAG, "writeFile: rename error, the file name is " + file.getName());
            }
        }
        // A temporary file that was not renamed is removed, not left in the directory.
        tmpFile.delete();
    }

    /**
     * True only for an existing regular file that was deleted; directories and missing paths
     * return false and are left alone.
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        return file.isFile() && file.exists() && file.delete();
    }

    /**
     * Looks for a marker file named LibraTestLauncher in the external files subdirectory
     * LibraTestMode. No external path is built unless external storage is mounted.
     */
    public static boolean hasTestLauncherFile(Context context) {
        String filePath = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String externalPath = context.getExternalFilesDir("LibraTestMode").getAbsolutePath();
            filePath = externalPath + File.separator + "LibraTestLauncher";
        }
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Joins all lines without their line terminators. A missing file raises FileNotFoundException,
     * an IOException, so the result is "".
     */
    public static String readChannel(Context context) {
        StringBuilder receiveString = new StringBuilder();
        BufferedReader reader = null;
        try {
            FileInputStream inputStream = context.openFileInput(CHANNEL_SAVE_FILE);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                receiveString.append(line);
            }
        } catch (IOException e) {
            // Do nothing
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                // Do nothing
            }
        }

        return receiveString.toString();
    }

    /**
     * Follows the same reading rules as readChannel, applied to the track file.
     */
    public static String readTrack(Context context) {
        StringBuilder receiveString = new StringBuilder();
        BufferedReader reader = null;
        try {
            FileInputStream inputStream = context.openFileInput(TRACK_SAVE_FILE);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                receiveString.append(line);
            }
        } catch (IOException e) {
            // Do nothing
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                // Do nothing
            }
        }

        return receiveString.toString();
    }

    /**
     * Writes a generated identifier only when the track file is missing or empty. Once a write
     * succeeds, later calls keep that value.
     */
    public static void saveTrackIfEmpty(Context context) {
        String track = readTrack(context);
        if (!TextUtils.isEmpty(track)) {
            return;
        }
        BufferedWriter writer = null;
        try {
            FileOutputStream outputStream = context.openFileOutput(TRACK_SAVE_FILE, Context.MODE_PRIVATE);
            writer = new BufferedWriter(new OutputStreamWriter(outputStream));
            writer.write(ExtraInformation.generateUuid());
        } catch (IOException e) {
            //do nothing
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                //do nothing
            }
        }
    }
}
