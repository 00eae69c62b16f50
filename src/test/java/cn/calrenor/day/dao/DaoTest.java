/*
 * Exercises the five DAOs against a real ORMLite database under Robolectric, with one test per
 * DAO. Each test builds rows in memory, writes them through the DAO and reads them back through
 * its query methods. Every test starts on an empty database because the @Before hook drops
 * ORMLite's cached helper, so no test depends on rows left by another. The trade test stores a
 * UserInfo first, because its trade queries leave out the row whose uid differs from that user's
 * tzlUserId.
 */
package cn.calrenor.day.dao;

import static org.junit.Assert.*;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import cn.calrenor.day.entity.CustomNotice;
import cn.calrenor.day.entity.Goods;
import cn.calrenor.day.entity.Optional;
import cn.calrenor.day.entity.VirtualTrade;
import cn.calrenor.day.entity.trude.UserInfo;

import java.util.Arrays;
import java.util.List;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    /**
     * Robolectric builds a new application for each test, so each test's DAOs open their database
     * in that test's context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshDatabase() {
        // ORMLite keeps its helper in a static across Robolectric's fresh applications
        OpenHelperManager.setHelper(null);
    }

    /**
     * Builds an Optional row. enabled sets the flag that getEnabledOptionals and
     * countEnabledOptionals filter on, and drag is the value the enabled list is ordered by,
     * larger first.
     */
    static Optional optional(String treaty, String title, boolean enabled, int drag) {
        Optional o = new Optional();
        o.setTreaty(treaty);
        o.setTitle(title);
        o.setOptional(enabled);
        o.setDrag(drag);
        return o;
    }

    @Test
    public void noticesAreStoredFilteredByModeAndMarkedRun() {
        CustomNoticeDao dao = new CustomNoticeDao(context);
        CustomNotice local = new CustomNotice();
        local.setSymbol("XAG");
        CustomNotice server = new CustomNotice();
        server.setSymbol("XAU");
        // Fangshi 1 puts this notice in the mode-one list. The local notice keeps the default 0,
        // so it is the only one in the mode-zero list.
        server.setFangshi(1);
        assertTrue(dao.insertNotice(local));
        assertTrue(dao.insertNotice(server));

        List<CustomNotice> modeZero = dao.getNoticesModeZero();
        assertEquals(1, modeZero.size());
        assertEquals("XAU", dao.getNoticesModeOne().get(0).getSymbol());

        // Reloads the row by the id the database assigned, so the update below works on the stored
        // copy.
        CustomNotice stored = dao.getNoticeById(modeZero.get(0).getId());
        // A notice with hostory set drops out of the mode-zero list, which is why that list is
        // empty after the update.
        stored.setHostory(true);
        assertTrue(dao.updateNotice(stored));
        assertTrue(dao.getNoticesModeZero().isEmpty());
        assertTrue(dao.deleteNotice(stored));
        assertNull(dao.getNoticeById(stored.getId()));
    }

    @Test
    public void goodsUpsertByGoodsIdAndReadBySource() {
        GoodsDao dao = new GoodsDao(context);
        Goods oil = new Goods("tianjin", "原油");
        oil.setGoodsId(7);
        assertTrue(dao.saveGoods(oil));
        // This row has the same goodsId 7 and a new name. saveGoods replaces the stored row
        // instead of adding a second one, as the count of 1 and the new name show.
        Goods renamed = new Goods("tianjin", "原油2");
        renamed.setGoodsId(7);
        assertTrue("an update is a success too", dao.saveGoods(renamed));
        assertEquals(1, dao.getAllGoods().size());
        assertEquals("原油2", dao.getGoodsById(7).getName());
        // getGoodsBySource matches on the first constructor argument; an unknown source yields an
        // empty list, not null.
        assertEquals(1, dao.getGoodsBySource("tianjin").size());
        assertTrue(dao.getGoodsBySource("other").isEmpty());
        assertTrue(dao.deleteGoods(renamed));
        assertNull(dao.getGoodsById(7));
    }

    @Test
    public void optionalsKeepUserStateOrderAndSearch() {
        OptionalDao dao = new OptionalDao(context);
        assertTrue(dao.saveOptionals(Arrays.asList(optional("AG", "白银", true, 1), optional("AU", "黄金", true, 5),
                optional("OIL", "原油", false, 0))));

        List<Optional> enabled = dao.getEnabledOptionals();
        // Enabled rows come back ordered by drag, largest first: AU with drag 5 comes before AG
        // with drag 1. OIL is disabled and left out, hence the count of 2.
        assertEquals(Arrays.asList("AU", "AG"), Arrays.asList(enabled.get(0).getTreaty(), enabled.get(1).getTreaty()));
        assertEquals(2, dao.countEnabledOptionals());

        // a fresh quote for a stored row keeps the user's list state
        Optional quote = optional("AU", "黄金", false, 0);
        quote.setNewest("1300.5");
        assertTrue(dao.saveOptionals(Arrays.asList(quote)));
        // The incoming row says disabled with drag 0, yet the stored AU row keeps optional true
        // and drag 5, while newest takes the quote's value.
        Optional stored = dao.getOptionalByTreaty("AU");
        assertTrue(stored.isOptional());
        assertEquals(5, stored.getDrag());
        assertEquals("1300.5", stored.getNewest());

        // Search matches the title as well as the treaty: the first query hits only a title, and
        // the second hits only the treaty OIL.
        assertEquals("白银", dao.searchOptionals("银").get(0).getTitle());
        assertEquals("OIL", dao.searchOptionals("OI").get(0).getTreaty());

        // Disabling the stored AU row leaves AG as the only enabled row.
        assertTrue(dao.disableOptional(stored));
        assertEquals(1, dao.countEnabledOptionals());
        assertTrue(dao.deleteAllOptionals());
        assertTrue(dao.getAllOptionals().isEmpty());
    }

    @Test
    public void oneUserIsKeptAndCleared() {
        UserInfoDao dao = new UserInfoDao(context);
        assertFalse(dao.hasUserInfo());
        UserInfo first = new UserInfo();
        first.setUserName("a");
        UserInfo second = new UserInfo();
        second.setUserName("b");
        // Two saves keep a single row, because the second user replaces the first; the stored name
        // is therefore b.
        assertTrue(dao.saveOrUpdate(first));
        assertTrue(dao.saveOrUpdate(second));
        assertEquals("b", dao.getUserInfo().getUserName());
        assertTrue(dao.clearUserInfo());
        assertFalse(dao.hasUserInfo());
    }

    @Test
    public void tradesAreScopedToTheUserAndSplitOpenClosed() {
        // The trade queries below are scoped to this stored user's tzlUserId, u1.
        UserInfo user = new UserInfo();
        user.setTzlUserId("u1");
        new UserInfoDao(context).saveOrUpdate(user);
        VirtualTradeDao dao = new VirtualTradeDao(context);
        VirtualTrade open = trade("u1", "k1", 1, 0, 1);
        VirtualTrade older = trade("u1", "k2", 0, 1, 2);
        VirtualTrade newer = trade("u1", "k3", 0, 1, 3);
        VirtualTrade otherUser = trade("u2", "k4", 1, 0, 4);
        // Five trades go in, but the last repeats key k1 and is skipped, and the u2 row is never
        // returned. That leaves u1 with three trades: k1 open, k2 and k3 closed.
        dao.insertTradesIfAbsent(Arrays.asList(open, older, newer, otherUser, trade("u1", "k1", 1, 0, 5)));

        assertEquals(1, dao.queryOpenTrades().size());
        List<VirtualTrade> closed = dao.queryClosedTrades();
        // Closed trades come newest createTime first: k3 at 3 before k2 at 2.
        assertEquals(Arrays.asList("k3", "k2"), Arrays.asList(closed.get(0).getUniqeKey(), closed.get(1).getUniqeKey()));
        assertEquals(3, dao.queryAllTrades().size());

        // Flipping both flags turns k1 into a closed trade, so the open list empties.
        open.setIsOpening(0);
        open.setIsClose(1);
        assertTrue(dao.updateTrade(open));
        assertTrue(dao.queryOpenTrades().isEmpty());
        assertTrue(dao.deleteAllTrades());
        assertTrue(dao.queryAllTrades().isEmpty());
    }

    /**
     * Builds a trade. opening and close are 0/1 flags that together place it in the open or the
     * closed list, and time is the createTime that orders closed trades.
     */
    private static VirtualTrade trade(String uid, String key, int opening, int close, long time) {
        VirtualTrade t = new VirtualTrade();
        t.setUid(uid);
        t.setUniqeKey(key);
        t.setIsOpening(opening);
        t.setIsClose(close);
        t.setCreateTime(time);
        return t;
    }
}
