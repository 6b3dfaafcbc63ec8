/*
 * Checks the app's storage layers directly: preferences kept through SpUtils and ConfigBase, and
 * the Room tables behind the history, search, mail, booked live and user helpers. Before each test
 * the singleton database and helpers are cleared so they are rebuilt for that test's application.
 * The tests write through the helpers and read back to check caps, ordering, per-user filtering
 * and read flags.
 */
package com.ralrobex.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calnolor.wheat.ability.storage.ConfigBase;
import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.room.database.WDDatabase;
import com.ralrobex.room.entity.HistoryLocalModel;
import com.ralrobex.room.entity.MailBookingliveModel;
import com.ralrobex.room.entity.MailMessageModel;
import com.ralrobex.room.entity.SearchHistoryModel;
import com.ralrobex.room.entity.UserEntity;
import com.ralrobex.toolset.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Preferences (SpUtils over ConfigBase) and the Room tables, written and read through the app's helpers. */
@RunWith(ProgramRunner.class)
public class StorageTest {
    private Context context;

    @Before
    public void freshDatabase() {
        context = RuntimeEnvironment.getApplication();
        // The helpers keep the database of the first application; each test's application has its own files.
        WDDatabase.instance = null;
        // Each helper holds its own singleton, so each one is reset along with the database.
        HistoryDaoHelper.instance = null;
        SearchDaoHelper.instance = null;
        MailMessageHelper.instance = null;
        MailBookingLiveHelper.instance = null;
    }

    @Test
    public void preferencesAreKeptInMemoryAndInTheGroupsFile() {
        SpUtils.saveUserToken("jwt.1");
        // Neither the string "null" nor a null value replaces the saved token, so "jwt.1" stays in
        // memory and in the rmrb_config file.
        SpUtils.saveUserToken("null");
        SpUtils.saveUserToken(null);
        assertEquals("jwt.1", SpUtils.getUserToken());
        assertEquals("jwt.1", context.getSharedPreferences("rmrb_config", Context.MODE_PRIVATE).getString("user_token", null));

        ConfigBase group = new ConfigBase("t5_group");
        // put keeps the value in memory only, so the group's file has no "memo"; putWithSP also
        // writes it to the file.
        group.put("memo", "only in memory");
        group.putWithSP("kept", "on file");
        group.putWithSP("count", 7);
        assertNull(context.getSharedPreferences("t5_group", Context.MODE_PRIVATE).getString("memo", null));
        // After remove on this instance, a new ConfigBase still reads "on file" for "kept".
        group.remove("kept");
        assertEquals("on file", new ConfigBase("t5_group").getStringWithSP("kept", "none"));
        assertEquals(7, group.getIntWithSP("count"));
        // A missing int key reads as Integer.MIN_VALUE.
        assertEquals(Integer.MIN_VALUE, group.getIntWithSP("absent"));
    }

    @Test
    public void historyAndSearchHistoryKeepTheirCaps() {
        HistoryDaoHelper history = HistoryDaoHelper.getInstance(context);
        history.deleteAll();
        // 201 entries, k0 to k200, go into a table that holds at most 200.
        for (int i = 0; i <= 200; i++) {
            HistoryLocalModel m = new HistoryLocalModel();
            m.setKeys("k" + i);
            m.setContentId(String.valueOf(i));
            history.add(m);
        }
        assertEquals(200, history.getDataCount());
        // k200, the last one added, is among the 200 kept, so deleting it leaves 199.
        history.delHistoryByKey("k200");
        assertEquals(199, history.queryAll().size());

        SearchDaoHelper search = SearchDaoHelper.getInstance(context);
        search.deleteAllByUserId("u1");
        for (int i = 1; i <= 6; i++) {
            // Six searches for u1: queryLimit10 returns five, newest first, so word1 is not in it.
            search.add(new SearchHistoryModel("word" + i, "u1"));
        }
        search.add(new SearchHistoryModel("other", "u2"));
        List<String> names = new ArrayList<>();
        for (SearchHistoryModel m : search.queryLimit10("u1")) {
            names.add(m.name);
        }
        assertEquals(List.of("word6", "word5", "word4", "word3", "word2"), names);
        // Searches are kept per user; u2 sees only its own.
        assertEquals(1, search.queryLimit10("u2").size());
    }

    @Test
    public void mailReadStatesAndUsersAreStored() {
        MailMessageHelper mail = MailMessageHelper.getInstance(context);
        mail.deleteAll();
        mail.insertOrUpdate(new MailMessageModel[]{message("a"), message("b")});
        // Marks one of the two messages read; both stay in the table and only "b" is in the read
        // list.
        mail.updateReadStateByKey("b");
        assertEquals(2, mail.queryAll().size());
        assertEquals("b", mail.queryReadList().get(0).keys);
        assertEquals(1, mail.queryReadList().size());

        // Booked lives are kept per user; ItemLayoutManager marks one read by (key, user id).
        MailBookingLiveHelper booked = MailBookingLiveHelper.getInstance(context);
        booked.deleteAll();
        booked.insertOrUpdate(new MailBookingliveModel[]{live("u1", "live1"), live("u1", "live2"), live("u2", "live1")});
        // Only live1 of u1 is marked read; the same key for u2 stays unread.
        booked.updateReadStateByKey("live1", "u1");
        assertEquals(2, booked.queryAllByUserId("u1").size());
        assertEquals(1, booked.queryReadByUserId("u1").size());
        assertEquals("live1", booked.queryReadByUserId("u1").get(0).keys);
        assertTrue(booked.queryReadByUserId("u2").isEmpty());
        // Deleting by user id leaves u2's row.
        booked.deleteByUserId("u1");
        assertEquals(1, booked.queryAllByUserId("u2").size());
        assertTrue(booked.queryAllByUserId("u1").isEmpty());

        RoomUtils room = RoomUtils.getInstance();
        UserEntity user = new UserEntity();
        user.uid = 100001;
        user.userName = "Reader";
        room.getUserDao(context).insertAll(user);
        assertEquals("Reader", room.getUserDao(context).getAll().get(0).userName);
        // Clearing the user table leaves no users.
        room.clearUserTable(context);
        assertTrue(room.getUserDao(context).getAll().isEmpty());
    }

    /**
     * A message with empty JSON values and isread "0", unread.
     */
    private static MailMessageModel message(String key) {
        MailMessageModel m = new MailMessageModel();
        m.keys = key;
        m.values = "{}";
        m.isread = "0";
        return m;
    }

    private static MailBookingliveModel live(String userId, String key) {
        MailBookingliveModel m = new MailBookingliveModel();
        m.userId = userId;
        m.keys = key;
        m.values = "{}";
        m.isread = "0";
        return m;
    }
}
