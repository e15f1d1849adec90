/*
 * Puts an EditText's cursor after its last character by selecting at the text length.
 */
package textutil;

import android.widget.EditText;

public final class EditTextUtils {
    public static void moveCursorToEnd(EditText text) {
        text.setSelection(text.getText().length());
    }
}
