/*
 * These helpers walk a view's subtree depth first, in child order. tree and texts both skip any
 * view that is not VISIBLE together with all its children. Each call builds its output in one
 * StringBuilder and returns plain text, one view per line, so it can be compared or printed in a
 * failing test. png draws the view with its current layout and does not measure or lay it out
 * first.
 */
package com.jaltatia.android.flare;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test helpers: a PNG of a view, a dump of the visible view tree (class, id name, text), the visible texts, a row's colour. */
public final class Screens {
    /**
     * Only static helpers, so the class is never instantiated.
     */
    private Screens() {}

    /**
     * The view should already be laid out. An unmeasured view has width and height 0, which
     * Math.max raises to a 1x1 bitmap so createBitmap does not throw.
     */
    static File png(View view, File out) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The result of mkdirs is ignored. If the directory is still missing, FileOutputStream
        // throws an IOException.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect. try-with-resources closes
            // the stream even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }

    public static String tree(View view) {
        StringBuilder sb = new StringBuilder();
        tree(view, 0, sb);
        return sb.toString();
    }

    /**
     * Each line holds two spaces per depth level, the full class name, then an id and a text or
     * description where present.
     */
    private static void tree(View view, int depth, StringBuilder sb) {
        // INVISIBLE and GONE views are left out together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        sb.append("  ".repeat(depth)).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                // An id with no resource entry, such as one from View.generateViewId, throws
                // NotFoundException, and the number is printed instead.
                sb.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                sb.append(" #").append(view.getId());
            }
        }
        // TextView subclasses such as Button print their text in quotes and never their
        // description. Other views show the content description in brackets when one is set.
        if (view instanceof TextView) sb.append(" \"").append(((TextView) view).getText()).append('"');
        else if (view.getContentDescription() != null) sb.append(" [").append(view.getContentDescription()).append(']');
        sb.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, one level deeper.
            for (int i = 0; i < group.getChildCount(); i++) tree(group.getChildAt(i), depth + 1, sb);
        }
    }

    /** The texts of the visible text views under the view, in order, a line each. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        texts(view, sb);
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        // A visible TextView adds a line even when its text is empty.
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recursion stops at hidden views, so text under a hidden group is not collected.
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), sb);
        }
    }

    /** The colour a row's background shows in these states. */
    public static int shown(Drawable background, int... states) {
        // setState changes the drawable passed in, and it stays in that state after the call.
        background.setState(states);
        // getCurrent returns the drawable picked for the states, for example a StateListDrawable's
        // entry. Anything other than a ColorDrawable there throws ClassCastException.
        return ((ColorDrawable) background.getCurrent()).getColor();
    }
}
