/*
 * Overflow listener that cuts the field's text back to maxLength characters and puts the cursor at
 * the end. With selectable set, the text is stored as spannable.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.widget.EditText;
import android.widget.TextView;

public class TextTruncateListener implements
        OverflowListener {

    /**截取后的文本是否以SPANNABLE方式设置*/
    private boolean selectable = false;

    public TextTruncateListener() {
        super();
    }

    public TextTruncateListener(boolean selectable) {
        super();
        this.selectable = selectable;
    }

    @Override
    public void onOverflow(EditText editText, int inputCounts, int maxLength) {

        Editable editable = editText.getText();

        CharSequence subSeq = editable;
        // For example, max 5 with abcdefg keeps abcde. A negative max makes subSequence throw,
        // which is caught, leaving the full text.
        if (maxLength <= editable.length()) {
            try {
                subSeq = editable.subSequence(0, maxLength);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        if (selectable) {
            editText.setText(subSeq, TextView.BufferType.SPANNABLE);
        } else {
            editText.setText(subSeq);
        }

        editable = editText.getText();
        try {
            // The text is read again because setText replaced the buffer; the cursor then goes at
            // its end, 5 in the example.
            Selection.setSelection(editable, editable.length());
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }

}
