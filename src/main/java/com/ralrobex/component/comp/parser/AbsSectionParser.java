/*
 * Builds component sections and their item layout managers by looking up registered classes and
 * creating instances through reflection. Two maps hold the registrations, keyed by "type$style"
 * or, for sections only, by the bare type as a fallback. Subclasses supply the log tag, and
 * setLayoutManager fills the layout-manager map from the shared helper map. Every lookup or
 * construction failure is logged under the subclass tag and returns null.
 */
package com.ralrobex.component.comp.parser;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.AbsSection;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.comp.CompBean;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public abstract class AbsSectionParser {
    /**
     * Each class here must have a public constructor taking (AbsGroup, CompBean), because
     * parseSection looks up exactly that signature.
     */
    protected final Map<String, Class<?>> sections = new HashMap<>();
    /**
     * Each class here is created with newInstance, so it needs an accessible no-argument
     * constructor.
     */
    protected final Map<String, Class<?>> layoutManagers = new HashMap<>();

    @SuppressWarnings({"unchecked"})
    public <T extends ItemLayoutManager<?>> T parseLayoutManager(@Nullable AbsSection<?, ?> section) {
        if (section == null) {
            Logger.t(getLogTag()).e("parseLayoutManager, section is null");
            return null;
        }
        // The key is built as type + "$" + style, e.g. type "A" with style "1" gives "A$1". Unlike
        // parseSection, there is no fallback to the bare type.
        return parseLayoutManager(section.getCompType() + "$" + section.getCompStyle());
    }

    @SuppressWarnings({"unchecked"})
    public <T extends AbsSection<?, ?>> T parseSection(@NonNull AbsGroup group, @Nullable CompBean compBean) {
        if (compBean == null) {
            Logger.t(getLogTag()).e("parseLayoutManager, section is null");
            return null;
        }
        String sectionKey = compBean.getCompType() + "$" + compBean.getCompStyle();
        Class<?> sectionClazz = sections.get(sectionKey);
        // A style-specific entry wins. When none exists, the class registered under the type alone
        // is used, so "A$2" falls back to "A".
        if (sectionClazz == null) {
            sectionClazz = sections.get(compBean.getCompType());
        }
        if (sectionClazz == null) {
            Logger.t(getLogTag()).e("parseSection, no matching sectionClazz");
            return null;
        }
        T section = null;
        try {
            // getConstructor finds only public constructors. A missing one throws, and the
            // exception is logged and turned into a null return.
            Constructor<?> c = sectionClazz.getConstructor(AbsGroup.class, CompBean.class);
            section = (T) c.newInstance(group, compBean);
        } catch (Exception e) {
            Logger.t(getLogTag()).e("parseSection, Exception: " + e.getMessage());
        }

        return section;
    }


    public void setLayoutManager(){
        // The map is filled only while it is empty, so repeated calls are cheap. If any entry was
        // added before the first call, the shared map is never merged in.
        if (layoutManagers.size() == 0){
            layoutManagers.putAll(NewsSectionParserHelper.LAYOUT_MANGER_MAP);
        }
    }
    @SuppressWarnings({"unchecked"})
    public <T extends ItemLayoutManager<?>> T parseLayoutManager(@NonNull String key) {
        Class<?> layoutClazz = layoutManagers.get(key);
        if (layoutClazz == null) {
            Logger.t(getLogTag()).e("parseLayoutManager, layoutClazz is null");
            return null;
        }
        try {
            // The cast is unchecked, so a registered class of the wrong type surfaces as a
            // ClassCastException at the caller's assignment, not here.
            T t = (T) layoutClazz.newInstance();
            return t;
        } catch (Exception e) {
            Logger.t(getLogTag()).e("parseLayoutManager, failed Exception: " + e.getMessage());
            return null;
        }
    }

    protected abstract String getLogTag();


}
