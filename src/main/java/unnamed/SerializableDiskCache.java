/*
 * A size-bounded disk cache that stores any object through Java serialization. writeValue wraps
 * the output in an ObjectOutputStream and writes a single object. readValue reads one object back
 * and returns null when the data is corrupt, the read fails, or the class is not on the classpath.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StreamCorruptedException;

public class SerializableDiskCache extends SizeBoundedDiskCache<Object> {
    public SerializableDiskCache(File directory, String context,
            String appVersion, int maxSize) {
        super(directory, context, appVersion, maxSize);
    }

    @Override
    protected Object readValue(String key, InputStream in) {
        Object value = null;

        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(in);
            value = ois.readObject();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    // Closing the ObjectInputStream also closes the wrapped stream, so in is
                    // closed once readValue returns.
                    ois.close();
                } catch (IOException e) {
                }
            }
        }

        return value;
    }

    @Override
    protected void writeValue(String key, Object value, OutputStream out) {
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(out);
            oos.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    // Closing flushes the object stream's buffer into out, so the serialized bytes
                    // reach the file; errors on close are ignored.
                    oos.close();
                } catch (IOException e) {
                }
            }
        }

    }
}
