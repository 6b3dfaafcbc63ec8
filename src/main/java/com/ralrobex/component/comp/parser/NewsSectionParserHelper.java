/*
 * Builds, once when the class loads, two lookup tables that share one key set. Each key joins a
 * group id and a component id with "$". That key resolves to the data class used for the section
 * and to the layout manager class that renders it. SECTION_TYPE_MAP is filled by the first static
 * block and LAYOUT_MANGER_MAP by the second, both through getCompKey, so any lookup has to build
 * its key in the same "group$component" form. Both tables hold the same 32 keys, so a key found in
 * one is also found in the other.
 */
package com.ralrobex.component.comp.parser;

import com.ralrobex.component.comp.layoutdata.channel.BannerSectionNews;
import com.ralrobex.component.comp.layoutdata.channel.ImageSection;
import com.ralrobex.component.comp.layoutmanager.channel.CompAudioChannelTopCard;
import com.ralrobex.component.comp.layoutmanager.channel.CompBanner01;
import com.ralrobex.component.comp.layoutmanager.channel.CompBanner02;
import com.ralrobex.component.comp.layoutmanager.channel.CompBannerWithBg;
import com.ralrobex.component.comp.layoutmanager.channel.CompBigImage01;
import com.ralrobex.component.comp.layoutmanager.channel.CompBigImage02;
import com.ralrobex.component.comp.layoutmanager.channel.CompBigImage03;
import com.ralrobex.component.comp.layoutmanager.channel.CompBigImage03_1;
import com.ralrobex.component.comp.layoutmanager.channel.CompBigImage04;
import com.ralrobex.component.comp.layoutmanager.channel.CompFinanceEconomics;
import com.ralrobex.component.comp.layoutmanager.channel.CompGridLayout01;
import com.ralrobex.component.comp.layoutmanager.channel.CompGridLayout02;
import com.ralrobex.component.comp.layoutmanager.channel.CompGridLayout04;
import com.ralrobex.component.comp.layoutmanager.channel.CompGridLayout05;
import com.ralrobex.component.comp.layoutmanager.channel.CompMoreImage01;
import com.ralrobex.component.comp.layoutmanager.channel.CompSingleColumn01;
import com.ralrobex.component.comp.layoutmanager.channel.CompSingleColumn03;
import com.ralrobex.component.comp.layoutmanager.channel.CompSingleColumn04;
import com.ralrobex.component.comp.layoutmanager.channel.CompSingleRow01;
import com.ralrobex.component.comp.layoutmanager.channel.CompSingleRow02;
import com.ralrobex.component.comp.layoutmanager.channel.CompSingleRow03;
import com.ralrobex.component.comp.layoutmanager.channel.CompSingleRow04;
import com.ralrobex.component.comp.layoutmanager.channel.CompSingleRow05;
import com.ralrobex.component.comp.layoutmanager.channel.CompSmallImage01;
import com.ralrobex.component.comp.layoutmanager.channel.CompSmallImage02;
import com.ralrobex.component.comp.layoutmanager.channel.CompSmallVideo01;
import com.ralrobex.component.comp.layoutmanager.channel.CompSubEmailCar;
import com.ralrobex.component.comp.layoutmanager.channel.CompTimeline;
import com.ralrobex.component.comp.layoutmanager.channel.CompTodayAudioCard;
import com.ralrobex.component.comp.layoutmanager.channel.CompTxt01;
import com.ralrobex.component.comp.layoutmanager.channel.CompVoteView;

import java.util.HashMap;
import java.util.Map;

/**
 * No instance is needed, because all state is held in the two static maps, which are filled as
 * soon as the class is loaded.
 */
public class NewsSectionParserHelper {
    /**
     * Maps a composite key to the data class for that section, and is created at its declaration
     * so it already exists when the first static block writes to it. Every carousel key maps to
     * BannerSectionNews, and every other key maps to ImageSection.
     */
    public static final Map<String, Class<?>> SECTION_TYPE_MAP = new HashMap<>();
    /**
     * Maps the same composite keys to layout manager classes. Being final with no initializer, it
     * must be assigned exactly once, which the second static block does before filling it.
     */
    public static final Map<String, Class<?>> LAYOUT_MANGER_MAP;

    /**
     * Private, so the class is reached only through its static members.
     */
    private NewsSectionParserHelper() {
        // empty required
    }

    static {
        // The three carousel variants all share BannerSectionNews. For example,
        // getCompKey("EN_CAROUSEL_LAYOUT", "En_Carousel_Layout-02") yields
        // "EN_CAROUSEL_LAYOUT$En_Carousel_Layout-02". Putting the same key twice would replace the
        // earlier class.
        SECTION_TYPE_MAP.put(getCompKey("EN_CAROUSEL_LAYOUT", "En_Carousel_Layout-01"), BannerSectionNews.class);
        SECTION_TYPE_MAP.put(getCompKey("EN_CAROUSEL_LAYOUT", "En_Carousel_Layout-02"), BannerSectionNews.class);
        SECTION_TYPE_MAP.put(getCompKey("EN_CAROUSEL_LAYOUT", "En_Carousel_Layout-03"), BannerSectionNews.class);
        // Single column, single row and grid keys all share ImageSection here, and differ only in
        // the layout manager chosen in the second table.
        SECTION_TYPE_MAP.put(getCompKey("EN_SINGLE_COLUMN", "En_Single_Column-01"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("EN_SINGLE_COLUMN", "En_Single_Column-02"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("EN_SINGLE_COLUMN", "En_Single_Column-03"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("EN_SINGLE_COLUMN", "En_Single_Column-04"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("EN_SINGLE_ROW", "En_Single_Row-01"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("EN_SINGLE_ROW", "En_Single_Row-02"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("EN_SINGLE_ROW", "En_Single_Row-03"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("EN_SINGLE_ROW", "En_Single_Row-04"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("EN_SINGLE_ROW", "En_Single_Row-05"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("EN_GRID_LAYOUT", "En_Grid_Layout-01"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("EN_GRID_LAYOUT", "En_Grid_Layout-02"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("EN_GRID_LAYOUT", "En_Grid_Layout-03"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("EN_GRID_LAYOUT", "En_Grid_Layout-04"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("EN_GRID_LAYOUT", "En_Grid_Layout-05"), ImageSection.class);

        // The "appStyle" group uses short ids, either names or plain numbers, that are matched as
        // exact strings, so "01" would not find the entry stored for "1".
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "vote"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "subEmail"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "1"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "2"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "3"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "4"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "5"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "6"), ImageSection.class);

        SECTION_TYPE_MAP.put(getCompKey("appStyle", "7"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "8"), ImageSection.class);

        SECTION_TYPE_MAP.put(getCompKey("appStyle", "9"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "10"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "11"), ImageSection.class);
        // The audio card styles also use ImageSection as their data class, even though their
        // layout managers differ from the other styles.
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "todayAudioCard"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "audioTopTitle"), ImageSection.class);
    }

    static {
        // Assigned here rather than at the declaration. Static initializers run in source order,
        // so this table is filled after SECTION_TYPE_MAP.
        LAYOUT_MANGER_MAP = new HashMap<>();
        // Unlike the data table, where they share one class, the three carousel variants map to
        // three different manager classes.
        LAYOUT_MANGER_MAP.put(getCompKey("EN_CAROUSEL_LAYOUT", "En_Carousel_Layout-01"), CompBanner01.class);
        LAYOUT_MANGER_MAP.put(getCompKey("EN_CAROUSEL_LAYOUT", "En_Carousel_Layout-02"), CompBanner02.class);
        LAYOUT_MANGER_MAP.put(getCompKey("EN_CAROUSEL_LAYOUT", "En_Carousel_Layout-03"), CompBannerWithBg.class);
        // Manager class names need not follow the key. The single-column keys 01 and 02 map to
        // CompBigImage03 and CompBigImage04.
        LAYOUT_MANGER_MAP.put(getCompKey("EN_SINGLE_COLUMN", "En_Single_Column-01"), CompBigImage03.class);
        LAYOUT_MANGER_MAP.put(getCompKey("EN_SINGLE_COLUMN", "En_Single_Column-02"), CompBigImage04.class);
        LAYOUT_MANGER_MAP.put(getCompKey("EN_SINGLE_COLUMN", "En_Single_Column-03"), CompSingleColumn03.class);
        LAYOUT_MANGER_MAP.put(getCompKey("EN_SINGLE_COLUMN", "En_Single_Column-04"), CompSingleColumn04.class);
        LAYOUT_MANGER_MAP.put(getCompKey("EN_SINGLE_ROW", "En_Single_Row-01"), CompSingleRow01.class);
        LAYOUT_MANGER_MAP.put(getCompKey("EN_SINGLE_ROW", "En_Single_Row-02"), CompSingleRow02.class);
        LAYOUT_MANGER_MAP.put(getCompKey("EN_SINGLE_ROW", "En_Single_Row-03"), CompSingleRow03.class);
        LAYOUT_MANGER_MAP.put(getCompKey("EN_SINGLE_ROW", "En_Single_Row-04"), CompSingleRow04.class);
        LAYOUT_MANGER_MAP.put(getCompKey("EN_SINGLE_ROW", "En_Single_Row-05"), CompSingleRow05.class);
        // Likewise, "En_Grid_Layout-01" maps to CompSingleColumn01, while grid keys 02 and 03 map
        // to CompGridLayout01 and CompGridLayout02.
        LAYOUT_MANGER_MAP.put(getCompKey("EN_GRID_LAYOUT", "En_Grid_Layout-01"), CompSingleColumn01.class);
        LAYOUT_MANGER_MAP.put(getCompKey("EN_GRID_LAYOUT", "En_Grid_Layout-02"), CompGridLayout01.class);
        LAYOUT_MANGER_MAP.put(getCompKey("EN_GRID_LAYOUT", "En_Grid_Layout-03"), CompGridLayout02.class);
        LAYOUT_MANGER_MAP.put(getCompKey("EN_GRID_LAYOUT", "En_Grid_Layout-04"), CompGridLayout04.class);
        LAYOUT_MANGER_MAP.put(getCompKey("EN_GRID_LAYOUT", "En_Grid_Layout-05"), CompGridLayout05.class);

        // These appStyle keys mirror the entries in the data table above. A key added to only one
        // table would resolve in that lookup and not in the other.
        LAYOUT_MANGER_MAP.put(getCompKey("appStyle", "vote"), CompVoteView.class);
        LAYOUT_MANGER_MAP.put(getCompKey("appStyle", "subEmail"), CompSubEmailCar.class);
        LAYOUT_MANGER_MAP.put(getCompKey("appStyle", "1"), CompSmallImage01.class);
        LAYOUT_MANGER_MAP.put(getCompKey("appStyle", "2"), CompBigImage01.class);
        LAYOUT_MANGER_MAP.put(getCompKey("appStyle", "3"), CompTxt01.class);
        LAYOUT_MANGER_MAP.put(getCompKey("appStyle", "4"), CompMoreImage01.class);
        LAYOUT_MANGER_MAP.put(getCompKey("appStyle", "5"), CompBigImage02.class);
        LAYOUT_MANGER_MAP.put(getCompKey("appStyle", "6"), CompSmallVideo01.class);
        LAYOUT_MANGER_MAP.put(getCompKey("appStyle", "7"), CompSmallImage02.class);
        LAYOUT_MANGER_MAP.put(getCompKey("appStyle", "8"), CompFinanceEconomics.class);
        LAYOUT_MANGER_MAP.put(getCompKey("appStyle", "9"), CompTimeline.class);

        LAYOUT_MANGER_MAP.put(getCompKey("appStyle", "10"), CompBigImage03_1.class);
        // Styles "3" and "11" both map to CompTxt01, so they render with the same manager class.
        LAYOUT_MANGER_MAP.put(getCompKey("appStyle", "11"), CompTxt01.class);
        LAYOUT_MANGER_MAP.put(getCompKey("appStyle", "todayAudioCard"), CompTodayAudioCard.class);
        LAYOUT_MANGER_MAP.put(getCompKey("appStyle", "audioTopTitle"), CompAudioChannelTopCard.class);

    }

    /**
     * Builds the composite key by plain concatenation, for example ("appStyle", "9") becomes
     * "appStyle$9". A null argument becomes the text "null" rather than throwing.
     */
    private static String getCompKey(String groupId, String compKey) {
        return groupId + "$" + compKey;
    }
}
