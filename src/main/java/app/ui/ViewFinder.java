/*
 * Recursively collects every descendant of a view group whose class is the requested type or a
 * subtype, in depth-first order. The parent itself is never tested, and a matching view group is
 * both added and searched, with all results going into one shared list.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;

public abstract class ViewFinder {

    public static <T extends View> Collection<T> findChildViews(ViewGroup parent, Class<T> type) {
        return collectChildViews(parent, type, new ArrayList<T>());
    }

    private static <T extends View> Collection<T> collectChildViews(ViewGroup parent, Class<T> type,
                                                Collection<T> views) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            if (type.isAssignableFrom(child.getClass())) {
                views.add(type.cast(child));
            }
            if (child instanceof ViewGroup) {
                collectChildViews((ViewGroup) child, type, views);
            }
        }

        return views;
    }
}
