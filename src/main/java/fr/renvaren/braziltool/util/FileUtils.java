/*
 * File helpers rooted at a hidden .apps folder inside .PluginStream on external storage, which
 * getAppDir creates on demand. Plugin lookup, listing and the existence check resolve names
 * against that folder, while copyFile copies any two files through NIO channels.
 */
package fr.renvaren.braziltool.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public final class FileUtils {
  
  private static final Pattern SLASH = Pattern.compile("/");
  
  public static boolean copyFile(File inFile, File outFile) {
    boolean result = true;
    FileChannel inChannel = null;
    FileChannel outChannel = null;
    try {
      inChannel = new FileInputStream(inFile).getChannel();
      outChannel = new FileOutputStream(outFile).getChannel();
      // Copies inChannel.size() bytes from position 0; the finally block closes both channels
      // again, which has no effect on an already closed channel.
      inChannel.transferTo(0, inChannel.size(), outChannel);
      inChannel.close();
      outChannel.close();
    } catch (Exception e) {
      // Any failure, such as a missing input file, yields false with a printed stack trace instead
      // of an exception.
      result = false;
      e.printStackTrace();
    } finally {
      closeQuietly(inChannel);
      closeQuietly(outChannel);
    }
    return result;
  }
  
  private static void closeQuietly(FileChannel channel) {
    if (channel == null) {
      return;
    }
    try {
      channel.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  public static File getPluginFile(String fileName) {
    File file = null;
    try {
      File dir = FileUtils.getAppDir();
      // Null when the folder is absent, for example if mkdirs failed; the named file itself need
      // not exist.
      if (dir.exists()) {
        file = new File(dir.getPath() + "/" + fileName);
      }
    } catch (Exception e) {
      e.printStackTrace();
      file = null;
    }
    return file;
  }
  
  public static List<String> listPlugins() {
    String[] files = FileUtils.getAppDir().list(new FilenameFilter() {
      @Override
      public boolean accept(File dir, String filename) {
        return filename.lastIndexOf("pluginqapps") != -1 || filename.lastIndexOf("m3u") != -1;
      }
    });
    // Null means the folder could not be listed; the Arrays.asList result below is fixed-size,
    // unlike this empty list.
    if (files == null) {
      return new ArrayList<String>();
    }
    return Arrays.asList(files);
  }
  
  public static File getAppDir() {
    String secondaryStorage = System.getenv("SECONDARY_STORAGE");
    File sdCard = !TextUtils.isEmpty(secondaryStorage)
        ? new File(secondaryStorage)
        : Environment.getExternalStorageDirectory();
    File pluginDir = new File(sdCard, ".PluginStream");
    File appsDir = new File(pluginDir, ".apps");
    if (!appsDir.exists()) {
      appsDir.mkdirs();
    }
    return appsDir;
  }
  
  public static boolean hasFile(String path) {
    File file = new File(FileUtils.getAppDir(), path);
    return file.exists();
  }
  
}
