/*
 * File-system and media-store helpers for ringtones kept under RINGTONE_DIR on external storage.
 * registerRingtone and insertToMediaStore both replace any media-store row for the file's absolute
 * path with a fresh insert. registerRingtone also stores the ringtone, notification and alarm
 * flags and makes the new row the system default for each flag that is set. listRingtoneNames is
 * what RingInfo.fromJson uses to mark a remote ring as already downloaded.
 */
package com.galvivex.amour.ringtone.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;

import com.galvivex.amour.ringtone.model.RingInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public final class RingtoneUtil {
  /**
   * Computed once when the class loads, so a later change in the external storage path is not
   * picked up.
   */
  public static final String RINGTONE_DIR = Environment.getExternalStorageDirectory().getPath() + "/media/audio/ringtones";

  // 获取图片目录，不存在则创建
  public static File getImageDir() {
    // The leading dot makes this a hidden directory by Unix convention. The mkdirs result is not
    // checked, so the returned File may not exist.
    File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/.ringimage");
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return dir;
  }

  /**
   * ringInfo.getPath() must be set. Its absolute form is the key for the lookup, the delete and
   * the inserted DATA column.
   */
  public static void registerRingtone(Context ctx, RingInfo ringInfo) {
    File ringtone = new File(ringInfo.getPath());
    Log.i("File", ringInfo.getPath());

    // 设置铃声
    ContentValues contentValues = new ContentValues();
    contentValues.put(MediaStore.MediaColumns.DATA, ringtone.getAbsolutePath());
    contentValues.put(MediaStore.MediaColumns.TITLE, ringtone.getName());
    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
    // The three flags are stored as given, so one file can be ringtone, notification and alarm at
    // once; IS_MUSIC is always false here.
    contentValues.put(MediaStore.Audio.Media.IS_RINGTONE, ringInfo.isRingtone());
    contentValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, ringInfo.isNotification());
    contentValues.put(MediaStore.Audio.Media.IS_ALARM, ringInfo.isAlarm());
    contentValues.put(MediaStore.Audio.Media.IS_MUSIC, false);

    Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtone.getAbsolutePath());
    // 若媒体库中已有该文件的记录则先删除
    Cursor c = ctx.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[] { ringtone.getAbsolutePath() }, null);
    // Deleting before inserting gives the row, and so its Uri, a new identity on every call, which
    // is why the defaults below use newUri.
    c.moveToFirst();

    if (c.getCount() > 0) {
      ctx.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { ringtone.getAbsolutePath() });
    }
    c.close();
    Uri newUri = ctx.getContentResolver().insert(uri, contentValues);

    // Each set flag points that system default at the new row; with no flags set, the row is still
    // inserted but no default changes. Changing defaults writes system settings, which needs the
    // WRITE_SETTINGS permission.
    if (ringInfo.isRingtone()) {
      RingtoneManager.setActualDefaultRingtoneUri(ctx,
          RingtoneManager.TYPE_RINGTONE,
          newUri);
    }
    if (ringInfo.isNotification()) {
      RingtoneManager.setActualDefaultRingtoneUri(ctx,
          RingtoneManager.TYPE_NOTIFICATION,
          newUri);
    }
    if (ringInfo.isAlarm()) {
      RingtoneManager.setActualDefaultRingtoneUri(ctx,
          RingtoneManager.TYPE_ALARM,
          newUri);
    }
  }

  /**
   * contactId is concatenated into the selection. ringtoneUri is stored exactly as given.
   */
  public static void setContactRingtone(Context context, String ringtoneUri, int contactId) {
    // Updates the Contacts row whose _ID equals contactId; when none matches, nothing changes. The
    // id is logged before the update.
    ContentValues values = new ContentValues();
    values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, ringtoneUri);
    Logger.log("contactId:" + contactId);
    context.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values,
        ContactsContract.Contacts._ID + "=" + contactId, null);
  }

  /**
   * Deletes a file, or a directory tree depth first: children go before their parent so that the
   * final delete sees an empty directory. Failed deletes are not reported, and a path that is
   * neither a file nor a directory is left as it is.
   */
  public static void deleteRecursively(String path) {
    if (new File(path).isFile()) {
      new File(path).delete(); // 删除子文件
    } else if (new File(path).isDirectory()) {
      String[] listfiles = new File(path).list();
      for (int i = 0; i < listfiles.length; i++) {
        if (new File(path + "/" + listfiles[i]).isFile()) {
          new File(path + "/" + listfiles[i]).delete(); // 删除子文件
        } else {
          deleteRecursively(path + "/" + listfiles[i]); // 进行递归操作
        }
      }
    }
    // Checked again after the children are gone, because File.delete removes only empty
    // directories.
    if (new File(path).isDirectory()) {
      new File(path).delete();
    }

  }

  /**
   * 将sourceDir目录下的文件拷贝到targetDir目录下
   * 
   * @param sourceDir
   *          源目录
   * @param targetDir
   *          拷贝到目标目录
   */
  public static void copyFiles(String sourceDir, String targetDir) {

    // Both arguments must be existing directories, otherwise only a message is printed. Only
    // regular files directly inside sourceDir are copied; subdirectories are skipped, and files of
    // the same name in targetDir are overwritten by PrintStream.
    File source = new File(sourceDir);
    File target = new File(targetDir);

    if (source.isDirectory() && target.isDirectory()) {
      File[] flist = source.listFiles();
      for (File f : flist) {
        if (f.isFile()) {
          System.out.println(f.getName());
          FileInputStream fis = null;
          BufferedInputStream bis = null;
          PrintStream ps = null;
          BufferedOutputStream bos = null;
          try {
            fis = new FileInputStream(f);
            bis = new BufferedInputStream(fis);
            ps = new PrintStream(target.getAbsolutePath() + "/"
                + f.getName());
            bos = new BufferedOutputStream(ps);
            int temp = 0;
            int total = bis.available(); // 获得文件流的长度
            // Math.max keeps each at least 1, so files under 100 bytes do not hit a modulo by
            // zero. For a 1000-byte file each is 10, so progress prints 0%, 1%, 2% and so on, once
            // every 10 bytes read.
            int each = Math.max(total / 100, 1);
            while ((temp = bis.available()) != 0) {

              char c = (char) bis.read();
              bos.write(c);
              int read = total - temp;
              if (read % each == 0) {
                System.out.println(String.valueOf(Math
                    .round((double) (total - temp)
                        / (double) total * 100))
                    + "%");
              }
            }
            bos.close();
            ps.close();
            bis.close();
            fis.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
      System.out.println("End");
    } else {
      System.out.println("不是正确的目录！");
    }
  }

  /**
   * Uses the same replace-by-path step as registerRingtone, but stores only path, title and audio
   * type, sets no ringtone flags and changes no defaults. Returns the new row's Uri, which is null
   * if the insert fails.
   */
  public static Uri insertToMediaStore(Context ctx, RingInfo ringInfo) {
    File ringtone = new File(ringInfo.getPath());
    Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtone.getAbsolutePath());
    // 若媒体库中已有该文件的记录则先删除
    Cursor c = ctx.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[] { ringtone.getAbsolutePath() }, null);
    c.moveToFirst();
    if (c.getCount() > 0) {
      ctx.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { ringtone.getAbsolutePath() });
    }
    c.close();

    ContentValues contentValues = new ContentValues();
    contentValues.put(MediaStore.MediaColumns.DATA, ringtone.getAbsolutePath());
    // TITLE is the file name including its extension, e.g. rain.mp3.
    contentValues.put(MediaStore.MediaColumns.TITLE, ringtone.getName());
    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");

    return ctx.getContentResolver().insert(uri, contentValues);
  }

  /**
   * True if the directory already exists or was just created; false only when mkdirs fails.
   */
  public static boolean ensureRingtoneDir() {
    File ringtoneDir = new File(RINGTONE_DIR);
    if (!ringtoneDir.exists()) {
      return ringtoneDir.mkdirs();
    }
    return true;
  }

  /**
   * The trailing slash lets callers append a file name directly.
   */
  public static String getRingtoneDirPath() {
    return RINGTONE_DIR + "/";
  }

  // 列出铃声目录中的 mp3 文件名
  public static List<String> listRingtoneNames() {
    String path = RingtoneUtil.getRingtoneDirPath();
    File f = new File(path);
    List<String> localRingNames = new ArrayList<String>();

    File[] files = f.listFiles();
    // A missing or unreadable directory gives an empty list instead of null.
    if (files == null) {
      return localRingNames;
    }
    for (int i = 0; i < files.length; i++) {
      String tmpStr = files[i].getName();
      // indexOf > 0 matches .mp3 anywhere after the first character, so song.mp3.bak counts and a
      // file named just .mp3 does not. The test is case-sensitive, so SONG.MP3 is skipped.
      if (tmpStr.indexOf(".mp3") > 0) {
        localRingNames.add(tmpStr);
      }
    }
    return localRingNames;
  }

}
