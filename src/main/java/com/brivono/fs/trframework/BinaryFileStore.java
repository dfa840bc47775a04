/*
 * Writes byte arrays to files in a "BinaryData" folder under the app cache directory and looks
 * them up by name. The static entry points fetch the shared instance from
 * TRFramework.getSessionManager and return false, null or nothing when none is registered. A write
 * replaces any existing file, and failures are logged rather than thrown.
 */
package com.brivono.fs.trframework;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;

class BinaryFileStore {
   private Context context;

   public BinaryFileStore(Context context) {
      // The application context is kept, so the cache directory resolved later does not depend on
      // the caller's context.
      this.context = context.getApplicationContext();
   }

   public static boolean doesFileExist(String fileName) {
      BinaryFileStore sessionManager = TRFramework.getSessionManager();
      // False means either that no session manager is registered or that the file is missing.
      return sessionManager != null ? sessionManager.internalDoesFileExist(fileName) : false;
   }

   public static void saveBinaryFile(String fileName, byte[] binaryData) {
      BinaryFileStore sessionManager = TRFramework.getSessionManager();
      if (sessionManager != null) {
         sessionManager.writeFile(fileName, binaryData);
      }
   }

   private boolean internalDoesFileExist(String fileName) {
      boolean retval = false;

      // Any exception, such as one from resolving the cache directory, is logged and the method
      // reports false.
      try {
         File binaryFile = this.getFile(fileName);
         retval = binaryFile.exists();
         StringBuilder msg = new StringBuilder();
         msg.append("file ").append(binaryFile.getAbsolutePath()).append(retval ? " does exist." : " does not exist.");
         Logger2.logDebug(BinaryFileStore.class, "internalDoesFileExist", msg.toString());
      } catch (Exception e) {
         Logger2.logException(BinaryFileStore.class, "internalDoesFileExist", e);
      }

      return retval;
   }

   private File getFile(String fileName) {
      return new File(this.getDataFolder(), fileName);
   }

   // Null data only deletes the old file; the path is still returned
   private String writeFile(String fileName, byte[] binaryData) {
      FileOutputStream fos = null;

      Object filePath;
      try {
         File binaryFile = this.getFile(fileName);
         // Deleting first means a write with null data leaves no file behind; the delete result is
         // only logged, so an absent file is not an error.
         boolean deleteResult = binaryFile.delete();
         Logger2.logDebug(
            this.getClass(), "internalSaveBinaryFile", "delete file " + binaryFile.getAbsolutePath() + " returned " + deleteResult
         );
         // The folder must exist before the stream is opened, because FileOutputStream fails when
         // the parent directory is missing; mkdirs returning false for an existing folder is
         // expected.
         this.ensureDataFolderExists();
         if (binaryData == null) {
            Logger2.logDebug(this.getClass(), "internalSaveBinaryFile", "Null data for file " + binaryFile.getAbsolutePath());
         } else {
            fos = new FileOutputStream(binaryFile);
            fos.write(binaryData, 0, binaryData.length);
         }

         filePath = binaryFile.getAbsolutePath();
      } catch (Exception e) {
         Logger2.logException(BinaryFileStore.class, "internalSaveBinaryFile", e);
         // Returns null on any failure, while a successful write or a null-data delete returns the
         // absolute path.
         return null;
      } finally {
         // Runs on success and failure alike, closing the stream only if it was opened.
         safeClose(fos);
      }

      return (String)filePath;
   }

   public static String getFilePath(String fileName) {
      BinaryFileStore sessionManager = TRFramework.getSessionManager();
      if (sessionManager != null) {
         // Only computes the path; the file need not exist yet.
         File binaryFile = sessionManager.getFile(fileName);
         return binaryFile.getAbsolutePath();
      } else {
         return null;
      }
   }

   private void ensureDataFolderExists() {
      File folder = this.getDataFolder();
      boolean apiResult = folder.mkdirs();
      Logger2.logDebug(BinaryFileStore.class, "ensureBinardyDataFolderExists", "mkdirs returend " + apiResult);
   }

   private static void safeClose(Closeable closable) {
      try {
         if (closable != null) {
            closable.close();
         }
      } catch (Exception e) {
         Logger2.logException(BinaryFileStore.class, "safeClose", e);
      }
   }

   private File getDataFolder() {
      return new File(this.context.getCacheDir(), "BinaryData");
   }
}
