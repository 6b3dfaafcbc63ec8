/*
 * Checks the provider that feeds the video detail list from the user's favourites. The test
 * favourites three videos and one article in one post, then asks the provider for pages and gets
 * results through a callback. Each result is recorded as "refresh:ids:hasNext" in a thread-safe
 * list, and the test waits for each new entry before checking it. The first call starts from a
 * tapped video and the second asks for the next page.
 */
package com.ralrobex.personalcenter.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.entity.response.VideoInteractBean;
import com.ralrobex.personalcenter.Wait;
import com.ralrobex.router.WdRouterRule;
import com.ralrobex.router.callback.RouterInteractNextCallBack;
import com.ralrobex.router.provider.IGetInteractNextProvider;
import com.ralrobex.toolset.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/** The video detail list's provider: the user's favourite videos from the tapped one on, articles left out; the next page goes on. */
@RunWith(ProgramRunner.class)
public class InteractNextProviderImplTest {
    /**
     * Copy-on-write, since the callback may add from another thread while the test polls the size.
     */
    private final List<String> pages = new CopyOnWriteArrayList<>();

    @Test
    public void favouriteVideosFromTheTappedOne() throws Exception {
        Wait.signIn("g-next", "Next Reader");
        // Content type 1 marks the videos 10030, 10031 and 10032; 10001 with type 8 is an article
        // and must not appear in any page.
        Wait.post("api/rmrb-interact/interact/en/c/collect/executeCollcetRecord", SpUtils.getUserToken(),
                "{\"status\":\"1\",\"contentList\":[{\"contentId\":\"10030\",\"contentType\":\"1\"},{\"contentId\":\"10001\",\"contentType\":\"8\"},"
                        + "{\"contentId\":\"10031\",\"contentType\":\"1\"},{\"contentId\":\"10032\",\"contentType\":\"1\"}]}");
        IGetInteractNextProvider provider = WdRouterRule.getInstance().getProvider(IGetInteractNextProvider.class);
        provider.setGetInteractNextCallBack(new RouterInteractNextCallBack() {
            public void onResultCallBack(Object o, int refresh) {
                VideoInteractBean page = (VideoInteractBean) o;
                // For example refresh 0, ids 10031 and 10030 and no next page give
                // "0:10031,10030:0".
                pages.add(refresh + ":" + page.getList().stream().map(d -> d.getNewsId()).collect(Collectors.joining(",")) + ":" + page.getHasNext());
            }

            public void onResultFail(String msg) {
                pages.add("fail " + msg);
            }
        });
        // Both calls pass the same time value.
        String time = String.valueOf(System.currentTimeMillis());
        // Starts from the tapped video 10031: the page holds it and the video after it, 10030,
        // with no next page and 10001 left out.
        provider.getInteractNextList("1", "10031", "1", 0, time, 0);
        assertTrue(Wait.until(() -> pages.size() == 1));
        assertEquals("0:10031,10030:0", pages.get(0));
        // An empty id with refresh 1 lists all three favourite videos, with 10032 before 10031.
        provider.getInteractNextList("1", "", "1", 1, time, 1);
        assertTrue(Wait.until(() -> pages.size() == 2));
        assertEquals("1:10032,10031,10030:0", pages.get(1));
    }
}
