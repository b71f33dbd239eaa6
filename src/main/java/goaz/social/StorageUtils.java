/*
 * Persists objects to a file path with Java serialization and reads them back, reporting failure
 * through a false or null result instead of exceptions. delete removes a file, or a directory
 * together with its direct children.
 */
package goaz.social;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class StorageUtils {

    public static boolean save(@NonNull String path, @NonNull Serializable info) {
        try (FileOutputStream fileOut = new FileOutputStream(path);
             ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOut)) {
            // FileOutputStream truncates an existing file, so each save replaces the previous
            // object.
            objectOutputStream.writeObject(info);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Nullable
    public static Object read(@NonNull String path){
        try (FileInputStream fileIn = new FileInputStream(path);
             ObjectInputStream objectInputStream = new ObjectInputStream(fileIn)) {
            // The caller must cast the result; any IO or class-loading error yields null.
            return objectInputStream.readObject();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean delete(String dir) {
        boolean result = false;
        try {
            File file = new File(dir);
            result = file.delete();

            // A non-empty directory can't be deleted, so its direct children are removed and
            // deletion is retried. Nested subdirectories that still hold files keep the retry from
            // succeeding.
            if (!result){
                File[] files = file.listFiles();
                if (files != null){
                    for (File f: files){
                        f.delete();
                    }
                }

                result = file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
