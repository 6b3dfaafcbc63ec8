/*
 * from() wraps the calling activity, and choose() resets the process-wide SelectionSpec and
 * returns a SelectionCreator that writes each option straight into that spec. forResult starts
 * MatisseActivity with a bare intent, so every setting travels only through the static spec. Only
 * one spec exists at a time, so starting a second pick setup replaces the first one's settings.
 * The two static obtain methods read the result lists from the returned intent and never return
 * null.
 */
package com.ralrobex.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ralrobex.matisse.engine.ImageEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Entry to the image picker: Matisse.from(activity).choose(...)...forResult(requestCode), then read
 * the picked images in onActivityResult with obtainResult or obtainPathResult.
 */
public final class Matisse {

    /**
     * These are the keys under which the result intent carries URIs and paths; obtainResult and
     * obtainPathResult read them.
     */
    static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        // reset replaces the static spec, so options from an earlier pick do not carry into this
        // one.
        SelectionSpec spec = SelectionSpec.reset();
        spec.mimeTypes = mimeTypes;
        return new SelectionCreator(activity, spec);
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = data == null ? null : data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        // A null intent or a missing extra gives a new empty list, so callers can iterate without
        // a null check.
        return uris == null ? new ArrayList<>() : uris;
    }

    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        return paths == null ? new ArrayList<>() : paths;
    }

    /**
     * Settings of one pick, read by MatisseActivity.
     */
    static final class SelectionSpec {
        /**
         * A single static instance with no synchronization; get() and reset() both work on this
         * one field.
         */
        private static SelectionSpec current = new SelectionSpec();
        Set<MimeType> mimeTypes = MimeType.ofImage();
        boolean countable;
        int maxSelectable = 1;
        int gridExpectedSize;
        int orientation = -1;
        float thumbnailScale = 0.5f;
        ImageEngine imageEngine;
        boolean showSingleMediaType;

        static SelectionSpec get() {
            return current;
        }

        static SelectionSpec reset() {
            current = new SelectionSpec();
            return current;
        }
    }

    public static final class SelectionCreator {
        private final Activity activity;
        /**
         * The creator holds the same object that get() returns, so each setter takes effect with
         * no further call.
         */
        private final SelectionSpec spec;

        SelectionCreator(Activity activity, SelectionSpec spec) {
            this.activity = activity;
            this.spec = spec;
        }

        /**
         * Numbers the picked images in the order they were picked.
         */
        public SelectionCreator countable(boolean countable) {
            spec.countable = countable;
            return this;
        }

        public SelectionCreator maxSelectable(int maxSelectable) {
            // Values below 1 are raised to 1: maxSelectable(0) and maxSelectable(-3) both store 1,
            // while 9 stays 9.
            spec.maxSelectable = Math.max(1, maxSelectable);
            return this;
        }

        public SelectionCreator gridExpectedSize(int size) {
            spec.gridExpectedSize = size;
            return this;
        }

        public SelectionCreator restrictOrientation(int orientation) {
            spec.orientation = orientation;
            return this;
        }

        /**
         * Stored as given, with no range check.
         */
        public SelectionCreator thumbnailScale(float scale) {
            spec.thumbnailScale = scale;
            return this;
        }

        public SelectionCreator imageEngine(ImageEngine engine) {
            spec.imageEngine = engine;
            return this;
        }

        public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
            spec.showSingleMediaType = showSingleMediaType;
            return this;
        }

        public void forResult(int requestCode) {
            // The intent carries no extras; the activity depends on the spec set up above.
            activity.startActivityForResult(new Intent(activity, MatisseActivity.class), requestCode);
        }
    }
}
