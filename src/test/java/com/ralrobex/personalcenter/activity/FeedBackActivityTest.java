/*
 * Two feedback tests, each signed in through the login screen first. The first checks a feedback
 * type and submits a 9-character text. The back end's "_state" text must then not contain it. The
 * second serves a temporary image file to the media picker, picks it, submits it with a longer
 * text, and checks the stored type, the image key and the upload path in "_state".
 */
package com.ralrobex.personalcenter.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.GridView;

import java.io.File;
import java.nio.file.Files;

/** Feedback: a text under 10 characters is not sent; text and a picked image reach the back end through OSS. */
@RunWith(ProgramRunner.class)
public class FeedBackActivityTest {
    @Test
    public void shortTextIsRefused() throws Exception {
        Wait.signIn("g-fb", "Feedback Reader");
        FeedBackActivity page = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        RecyclerView types = page.findViewById(R.id.rl_type);
        // The type list fills from a request, so the test waits for items and then runs the looper
        // so view holders exist.
        assertTrue(Wait.until(() -> types.getAdapter() != null && types.getAdapter().getItemCount() > 0));
        Wait.idle(300);
        ((CheckBox) types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_suggest)).setChecked(true);
        EditText text = page.findViewById(R.id.et_feedback_content);
        // "Too short" has 9 characters, one below the 10 needed for a submission.
        text.setText("Too short");
        page.findViewById(R.id.btn_submit).performClick();
        // The check at the end only holds if nothing was sent during these 2000 ms.
        Wait.idle(2000);
        assertFalse(Wait.get("_state", null).contains("Too short"));
    }

    @Test
    public void textAndImageAreSubmittedThroughOss() throws Exception {
        File png = File.createTempFile("shot", ".png");
        Files.write(png.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        // Any query on the "media" authority gets one row: id 7 and the temp file's path. `addRow`
        // rejects a row whose length differs from the projection, so the query must ask for
        // exactly two columns.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] c, String s, String[] a, String o) {
                MatrixCursor m = new MatrixCursor(c);
                m.addRow(new Object[] {7L, png.getPath()});
                return m;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // The picker reads images, video and audio, so all three media permissions are granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_AUDIO);
        Wait.signIn("g-fb2", "Image Reader");
        FeedBackActivity page = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        RecyclerView types = page.findViewById(R.id.rl_type);
        assertTrue(Wait.until(() -> types.getAdapter() != null && types.getAdapter().getItemCount() > 0));
        Wait.idle(300);
        ((CheckBox) types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_suggest)).setChecked(true);
        ((EditText) page.findViewById(R.id.et_feedback_content)).setText("The video stops after ten seconds");

        RecyclerView images = page.findViewById(R.id.rv_feedback_image);
        // The first image cell opens the picker for a result; its intent is captured and used to
        // build the picker.
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        Wait.idle(500);
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(com.ralrobex.matisse.MatisseActivity.class, pick).setup().get();
        GridView grid = picker.findViewById(com.ralrobex.matisse.R.id.matisse_grid);
        // Selects the first grid cell, which is the one row the provider above returns.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        picker.findViewById(com.ralrobex.matisse.R.id.matisse_apply).performClick();
        // Hands the picker's result intent back to the feedback page, as the system would when the
        // picker closes.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Wait.idle(300);
        // The image list shows two cells once one image has been picked.
        assertTrue(images.getAdapter().getItemCount() == 2);

        page.findViewById(R.id.btn_submit).performClick();
        assertTrue(Wait.until(page::isFinishing));
        String state = Wait.get("_state", null);
        assertTrue(state, state.contains("The video stops after ten seconds") && state.contains("\"classifyFlagIds\":\"2\""));
        // The key has the form "feedback/", ten digits, "/", 32 word characters and ".png", for
        // example "feedback/1234567890/" followed by 32 characters and ".png".
        assertTrue(state, state.matches("(?s).*\"imageUrls\":\\[\"feedback/\\d{10}/\\w{32}\\.png\"].*"));
        // The back end's upload log must include a path under "newsbackend/feedback/".
        assertTrue(state, state.matches("(?s).*\"uploads\":\\[[^]]*newsbackend/feedback/.*"));
    }
}
