package standin;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Finds the index-th view of a type under a view, for screens built in code (dialogs). */
public class Views {
    /**
     * Walks depth first, a parent before its children, so index 0 is the outermost match; gives
     * null when fewer than index + 1 views match.
     */
    public static <T extends View> T find(View view, Class<T> type, int index) {
        List<T> found = new ArrayList<>();
        collect(view, type, found);
        return found.size() > index ? found.get(index) : null;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
