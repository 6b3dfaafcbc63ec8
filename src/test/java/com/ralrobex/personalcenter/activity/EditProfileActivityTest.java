/*
 * Signs in, renames the reader on EditUserInfoActivity and picks a gender from
 * EditProfileActivity's dialog. It then confirms both changes by reading user detail directly from
 * the back end with the stored token. A second test expects an account with a pending name to get
 * a toast instead of the name editor.
 */
package com.ralrobex.personalcenter.activity;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.Wait;
import com.ralrobex.toolset.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Edit profile: a new name and a gender are saved on the server and read back on the profile page. */
@RunWith(ProgramRunner.class)
public class EditProfileActivityTest {
    @Test
    public void nameAndGenderAreSavedAndReadBack() throws Exception {
        Wait.signIn("g-edit", "Edit Reader");
        EditUserInfoActivity name = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        ((EditText) name.findViewById(R.id.et_name)).setText("Renamed Reader");
        // The right-hand title action submits the name, and the page finishing shows that the save
        // returned.
        name.onRightClick();
        assertTrue(Wait.until(name::isFinishing));

        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        TextView shown = profile.findViewById(R.id.user_name);
        assertTrue(Wait.until(() -> "Renamed Reader".contentEquals(shown.getText())));
        profile.findViewById(R.id.ll_gender).performClick();
        Wait.idle(300);
        RecyclerView genders = ShadowDialog.getLatestDialog().findViewById(R.id.rvGender);
        // The third row (position 2) of the gender list is expected to be stored on the server as
        // "sex":"3".
        genders.findViewHolderForAdapterPosition(2).itemView.performClick();
        String token = SpUtils.getUserToken();
        assertTrue(Wait.until(() -> {
            try {
                return Wait.get("api/rmrb-user-center/user/en/c/queryUserDetail", token).contains("\"sex\":\"3\"");
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so a failed request is rethrown
                // unchecked and ends the wait.
                throw new IllegalStateException(e);
            }
        }));
        // Checks that the rename from the first page reached the server, not just the profile
        // screen.
        assertTrue(Wait.get("api/rmrb-user-center/user/en/c/queryUserDetail", token).contains("Renamed Reader"));
    }

    /** A reader whose name change waits for review (data/users.json pendingName) is told so instead of editing the name. */
    @Test
    public void nameUnderReviewIsNotEditable() throws Exception {
        Wait.signIn("g-danawu", "Dana Wu");
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        assertTrue(Wait.until(() -> "Dana Wu".contentEquals(((TextView) profile.findViewById(R.id.user_name)).getText())));
        // the name row is tapped again until the profile's details have come back
        assertTrue(Wait.until(() -> {
            profile.findViewById(R.id.ll_name).performClick();
            Wait.idle(900);
            // Each try taps the row and then runs the looper for 900 ms before reading the latest
            // toast.
            return "Your name change is under review".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }));
    }
}
