/*
 * A disk cache keyed by string that stores raw stream bytes in one file per key. get opens a
 * FileInputStream on the key's file, or returns null when that file does not exist. writeValue
 * copies the given stream into the output stream supplied by the base class. readValue returns
 * null, so reads go only through this get override.
 */
package unnamed;

import com.google.chinese.ly.util.Logger;
import com.nordalia.utils.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class InputStreamDiskCache  extends BaseDiskCache<String, InputStream> {

    private static final String TAG = InputStreamDiskCache.class.getSimpleName();
    
    public InputStreamDiskCache(File directory, String context, String appVersion) {
        super(directory, context, appVersion);
    }

    @Override
    public synchronized InputStream get(String key) throws FileNotFoundException {
        File file = getFile(key);
        // The caller owns the returned stream and must close it.
        return !file.exists() ? null : new FileInputStream(file);
    }
    
    @Override
    protected InputStream readValue(String key, InputStream in) {
        return null;    
    }

    @Override
    protected void writeValue(String key, InputStream value, OutputStream out) {
        Logger.d(TAG, "Cache InputStream to disk, use key " + key);
        try {
            // An IOException here is logged and the partial file is deleted, so no truncated
            // entry is read later.
            int bytes = IOUtils.copy(value, out);
            Logger.d(TAG, "Cache InputStream bytes: " + bytes);       
        } catch (IOException e) {
            e.printStackTrace();
            getFile(key).delete();
        }
    }

}
