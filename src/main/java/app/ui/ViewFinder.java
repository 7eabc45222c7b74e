package app.ui;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;

public abstract class ViewFinder {

    /**
     * Searches the whole subtree depth-first, parent before its children; subclasses of type match
     * too, and parent itself is not tested.
     */
    public static Collection findChildViews(ViewGroup parent, Class type) {
        return collectChildViews(parent, type, new ArrayList<View>());
    }

    private static Collection collectChildViews(ViewGroup parent, Class type,
                                                Collection views) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            if (type.isAssignableFrom(child.getClass())) {
                views.add(child);
            }
            if (child instanceof ViewGroup) {
                collectChildViews((ViewGroup) child, type, views);
            }
        }

        return views;
    }
}
