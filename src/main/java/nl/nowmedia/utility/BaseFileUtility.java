package nl.nowmedia.utility;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps Serializable objects in files of the app, one file a name.
 */
public class BaseFileUtility {

    public static void writeObject(Context context, String name, Object object) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), name)))) {
            out.writeObject(object);
        } catch (Exception e) {
            Log.d("mytag", "writeObject: " + name + " EXC: " + e);
        }
    }

    /**
     * Null when nothing is kept under the name or it cannot be read.
     */
    public static Object readObject(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            Log.d("mytag", "readObject: " + name + " EXC: " + e);
            return null;
        }
    }
}
