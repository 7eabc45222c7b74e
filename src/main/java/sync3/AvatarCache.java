/*
 * Stores team-member avatars as "<userId>.jpg" files in a subdirectory of the app cache directory,
 * creating that directory on first access. Lookups return a file Uri only when the file exists,
 * and the non-empty variant also skips zero-length files. A save writes a file only once, so later
 * saves for the same id leave the stored avatar unchanged until clear removes it.
 */
package sync3;

import android.net.Uri;

import com.server.auditor.ssh.client.app.TermiusApplication;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import logging.ErrorLogger;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AvatarCache {
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   private final File avatarFileWithId(int userId) {
      File directory = this.avatarDirectory();
      return new File(directory, this.avatarFileName(userId));
   }

   private final String avatarFileName(int userId) {
      // For example, user 42 maps to "42.jpg".
      return userId + ".jpg";
   }

   private final File avatarDirectory() {
      File cacheDir = TermiusApplication.getAppContext().getCacheDir();
      File directory = new File(cacheDir, "shellport_team_avatars");
      // Every lookup passes through here, so the directory is created lazily on first use.
      if (!directory.exists()) {
         directory.mkdir();
      }

      return directory;
   }

   public final void clear() {
      // listFiles returns null when the directory cannot be read, and then nothing is deleted.
      // Only the files are removed; the directory itself stays.
      File[] files = this.avatarDirectory().listFiles();
      if (files != null) {
         for (File file : files) {
            file.delete();
         }
      }
   }

   public final boolean hasAvatar(int userId) {
      return this.avatarFileWithId(userId).exists();
   }

   public final Uri getAvatarUri(int userId) {
      File avatarFile = this.avatarFileWithId(userId);
      return avatarFile.exists() ? Uri.fromFile(avatarFile) : null;
   }

   public final Uri getNonEmptyAvatarUri(int userId) {
      File avatarFile = this.avatarFileWithId(userId);
      // A zero-length file exists when saveAvatar ran with null bytes, because createNewFile has
      // already created it; this variant treats such a file as absent.
      return avatarFile.exists() && avatarFile.length() > 0L ? Uri.fromFile(avatarFile) : null;
   }

   // Writes the avatar only when the file did not exist yet; otherwise returns null.
   public final Uri saveAvatar(int userId, byte[] bytes) {
      File avatarFile = this.avatarFileWithId(userId);
      Uri uri = null;

      try {
         if (avatarFile.createNewFile()) {
            if (bytes != null) {
               FileOutputStream stream = SentryFileOutputStream.Factory.create(new FileOutputStream(avatarFile), avatarFile);
               try {
                  stream.write(bytes);
                  stream.flush();
               } finally {
                  stream.close();
               }
               uri = Uri.fromFile(avatarFile);
            }
            return uri;
         }
      } catch (IOException e) {
         ErrorLogger.INSTANCE.logException(e);
      }

      return null;
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private Companion() {
      }
   }
}
