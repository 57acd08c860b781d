// Stand-in for the data-binding runtime's TextViewBindingAdapter (not the real library): the text
// setter that the generated bindings call.
package android.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /** Sets the text only when it differs from what the view shows, so the cursor and spans stay. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(old)) {
                return;
            }
        } else if (!haveContentsChanged(text, old)) {
            return;
        }
        view.setText(text);
    }

    private static boolean haveContentsChanged(CharSequence a, CharSequence b) {
        if ((a == null) != (b == null)) {
            return true;
        } else if (a == null) {
            return false;
        }
        return !a.toString().equals(b.toString());
    }
}
