/*
 * Callback receiving the search field and the key entered in it.
 */
package unnamed;

import android.widget.EditText;

public interface SearchListener {

    void onSearch(EditText editText, String key);
}
