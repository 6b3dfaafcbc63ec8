/*
 * Turns plain lists of beans into flat lists of SectionMultipleItem rows for a BaseQuickAdapter
 * multi-type list, optionally led by a header row. It also pulls beans back out of such rows by
 * item type and data type. Most setSectionMultiData overloads only fill in defaults, such as an
 * empty header or dataType 0, and end in one of two builders: one for a list of beans and one for
 * a single bean. Header rows carry no bean; getSectionItemBeans relies on that, while the other
 * extractors check the header flag. Callers share one raw-typed instance.
 */
package com.fensatro.en.util;

import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class SectionMultipleConverter<T extends MultiItemEntity> {
    static String TAG = SectionMultipleConverter.class.getSimpleName();
    private static SectionMultipleConverter mSectionMultipleConverter = null;

    private SectionMultipleConverter() {
    }

    /**
     * Lazily creates the single instance under a class lock. Because it is raw, it serves any bean
     * type, with unchecked conversions at call sites.
     */
    public static SectionMultipleConverter getInstance() {
        synchronized (SectionMultipleConverter.class) {
            if (mSectionMultipleConverter == null)
                mSectionMultipleConverter = new SectionMultipleConverter();
        }
        return mSectionMultipleConverter;
    }

    /**
     * Lets a caller pick the row type for each bean instead of using the bean's own getItemType.
     */
    public interface ConvertHelper<T extends MultiItemEntity> {
        int getItemType(T t);
    }

    /**
     * Wraps each bean as a row of its own item type and marks only the final row as last. No
     * header is added, and an empty list gives an empty result.
     */
    public List<SectionMultipleItem<T>> getMultiData(List<T> data) {
        List<SectionMultipleItem<T>> sectionMultipleItems = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            sectionMultipleItems.add(new SectionMultipleItem<>(data.get(i).getItemType(), data.get(i), i == (data.size() - 1)));
        }
        return sectionMultipleItems;
    }

    /**
     * Same as above, except that convertHelper supplies each row's type.
     */
    public List<SectionMultipleItem<T>> getMultiData(List<T> data, ConvertHelper<T> convertHelper) {
        List<SectionMultipleItem<T>> sectionMultipleItems = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            sectionMultipleItems.add(new SectionMultipleItem<>(convertHelper.getItemType(data.get(i)), data.get(i), i == (data.size() - 1)));
        }
        return sectionMultipleItems;
    }

    public List<SectionMultipleItem> setSectionMultiData(T data, SectionMultipleItem.SectionHeader sectionHeader, int itemType) {
        return setSectionMultiData(data, sectionHeader, true, itemType);
    }

    public List<SectionMultipleItem> setSectionMultiData(List<T> data, SectionMultipleItem.SectionHeader sectionHeader, int itemType) {
        return setSectionMultiData(data, sectionHeader, true, itemType);
    }

    public List<SectionMultipleItem> setSectionMultiData(List<T> data, String header, int itemType) {
        return setSectionMultiData(data, header, true, itemType);
    }

    public List<SectionMultipleItem> setSectionMultiData(T data, int itemType) {
        // Goes through the String-header overload, which sets isMore false for an empty header; an
        // empty header produces no header row.
        return setSectionMultiData(data, "", itemType);
    }

    public List<SectionMultipleItem> setSectionMultiData(List<T> data, int itemType) {
        // An empty header adds no header row.
        return setSectionMultiData(data, "", true, itemType);
    }

    public List<SectionMultipleItem> setSectionMultiData(List<T> data, String header, boolean isMore, int itemType) {
        return setSectionMultiData(data, new SectionMultipleItem.SectionHeader(header), isMore, itemType);
    }

    public List<SectionMultipleItem> setSectionChildMultiData(List<T> data, SectionMultipleItem.SectionHeader sectionHeaderParent, boolean isMoreParent, int itemTypeParent,
                                                              List<T> childData, SectionMultipleItem.SectionHeader sectionHeaderChild, boolean isMoreChild, int itemTypeChild) {
        List<SectionMultipleItem> sectionMultipleItems = new ArrayList<>();

        // The parent header row is added only when a header is given with non-empty text.
        if (sectionHeaderParent != null) {
            if (!TextUtils.isEmpty(sectionHeaderParent.headerStr))
                sectionMultipleItems.add(new SectionMultipleItem<T>(true, sectionHeaderParent, isMoreParent)
                        .setTag(sectionHeaderParent.tag)
                        .setItemType(itemTypeParent)
                );
        }
        for (T bean : data) {
            List<SectionMultipleItem> childItem = new ArrayList<>();
            if (!childData.isEmpty()) {

                if (sectionHeaderChild != null) {
                    if (!TextUtils.isEmpty(sectionHeaderChild.headerStr))
                        childItem.add(new SectionMultipleItem<T>(true, sectionHeaderChild, isMoreChild)
                                .setTag(sectionHeaderChild.tag)
                                .setItemType(itemTypeChild)
                        );
                }
                sectionMultipleItems.addAll(childItem);
            }
            Log.d(TAG, "bean " + bean);
        }
        return sectionMultipleItems;
    }

    /**
     * List builder. With header Hot and three beans the result is four rows: first a header row
     * (isHeader true, the given itemType, the header's tag), then the beans with dataPosition 1, 2
     * and 3. Each bean row gets the given itemType and dataType, and only the third is marked
     * last. A null header or empty header text skips the header row, and the header row itself
     * gets no dataType.
     */
    public List<SectionMultipleItem> setSectionMultiData(List<T> data, SectionMultipleItem.SectionHeader sectionHeader, boolean isMore, int itemType, int dataType) {
        List<SectionMultipleItem> sectionMultipleItems = new ArrayList<>();
        if (sectionHeader != null) {
            if (!TextUtils.isEmpty(sectionHeader.headerStr))
                sectionMultipleItems.add(new SectionMultipleItem<T>(true, sectionHeader, isMore)
                        .setTag(sectionHeader.tag)
                        .setItemType(itemType)
                );
        }
        for (int i = 0; i < data.size(); i++) {
            SectionMultipleItem<T> sectionMultipleItem;
            if (i == data.size() - 1) {
                sectionMultipleItem = new SectionMultipleItem<T>(itemType, data.get(i), true);
            } else {
                sectionMultipleItem = new SectionMultipleItem<>(itemType, data.get(i));
            }
            // dataPosition is 1-based within the section and counts data rows only, not the
            // header.
            sectionMultipleItems.add(sectionMultipleItem.setDataPosition(i + 1).setDataType(dataType));
            Log.d(TAG, "bean " + data.get(i));
        }
        return sectionMultipleItems;
    }

    public List<SectionMultipleItem> setSectionMultiData(List<T> data, SectionMultipleItem.SectionHeader sectionHeader, boolean isMore, int itemType) {
        return setSectionMultiData(data, sectionHeader, isMore, itemType, 0);
    }

    /**
     * isMore follows whether the header has text; without text no header row is added anyway.
     */
    public List<SectionMultipleItem> setSectionMultiData(T data, String header, int itemType) {
        if (TextUtils.isEmpty(header))
            return setSectionMultiData(data, header, false, itemType);
        else
            return setSectionMultiData(data, header, true, itemType);
    }

    public List<SectionMultipleItem> setSectionMultiData(T data, String header, boolean isMore, int itemType) {
        return setSectionMultiData(data, new SectionMultipleItem.SectionHeader(header), isMore, itemType);
    }

    public List<SectionMultipleItem> setSectionMultiData(T data, String header, Object tag, boolean isMore, int itemType) {
        return setSectionMultiData(data, new SectionMultipleItem.SectionHeader(header, tag), isMore, itemType);
    }

    public List<SectionMultipleItem> setSectionMultiData(T data, SectionMultipleItem.SectionHeader header, boolean isMore, int itemType) {
        return setSectionMultiData(data, header, isMore, itemType, 0);
    }

    /**
     * Single-bean builder. header must not be null because its text is read directly, and the
     * header row here also gets dataType. The bean row gets no last flag or dataPosition, and a
     * null bean adds nothing, so the result holds zero, one or two rows.
     */
    public List<SectionMultipleItem> setSectionMultiData(T data, SectionMultipleItem.SectionHeader header, boolean isMore, int itemType, int dataType) {
        List<SectionMultipleItem> sectionMultipleItems = new ArrayList<>();
        if (!TextUtils.isEmpty(header.headerStr)) {
            sectionMultipleItems.add(new SectionMultipleItem<T>(true, header, isMore).setItemType(itemType).setDataType(dataType).setTag(header.getTag()));
        }
        if (data != null)
            sectionMultipleItems.add(new SectionMultipleItem<T>(itemType, data).setDataType(dataType));
        return sectionMultipleItems;
    }

    /**
     * Collects beanData from every row in order; header rows contribute null entries.
     */
    public List<T> getItemBeans(List<SectionMultipleItem> items) {
        List<T> ts = new ArrayList<>();
        for (SectionMultipleItem<T> item : items) {
            ts.add(item.getBeanData());
        }
        return ts;
    }

    /**
     * The int is passed to adapter.getItem as an adapter index, and the entry found there is cast
     * to SectionMultipleItem.
     */
    public T getItemBean(BaseQuickAdapter adapter, int itemType) {
        SectionMultipleItem item = (SectionMultipleItem) adapter.getItem(itemType);
        return getItemBean(item);
    }

    /**
     * Returns the bean only when the row's type matches, otherwise null; the cast to T is
     * unchecked.
     */
    public T getItemBean(SectionMultipleItem item, int itemType) {
        if (item.getItemType() == itemType)
            return (T) item.getBeanData();
        return null;
    }

    public T getItemBean(SectionMultipleItem item) {
        return (T) item.getBeanData();
    }

    /**
     * Returns the last header whose itemType equals position. For example, with headers of types
     * 1, 2 and 1, position 1 returns the third. If no header matches, the first row is returned
     * even when it is not a header, and a null or empty list gives null.
     */
    public SectionMultipleItem getHeader(List<SectionMultipleItem> item, int position) {
        if (item == null || item.isEmpty())
            return null;
        SectionMultipleItem multipleItem = item.get(0);
        for (SectionMultipleItem multipleItem1 : item) {
            if (multipleItem1.isHeader()) {
                if (multipleItem1.getItemType() == position) {
                    multipleItem = multipleItem1;
                }
            }
        }
        return multipleItem;
    }

    public List<T> getItemBeans(List<SectionMultipleItem> items, int itemType) {
        // dataType 0 is what the builders set when no dataType is given.
        return getItemBeans(items, itemType, 0);
    }

    /**
     * A null list yields null rather than an empty list. Otherwise header rows are skipped, and a
     * row is kept only when both itemType and dataType match.
     */
    public List<T> getItemBeans(List<SectionMultipleItem> items, int itemType, int dataType) {
        List<T> ts = new ArrayList<>();
        if (items == null)
            return null;
        for (SectionMultipleItem<T> item : items) {
            if (!item.isHeader())
                if (item.getItemType() == itemType)
                    if (item.getDataType() == dataType)
                        ts.add(item.getBeanData());
        }
        return ts;
    }

    public List<T> getSectionItemBeans(List<SectionMultipleItem> items, int itemType) {
        return getSectionItemBeans(items, itemType, 0);
    }

    /**
     * Unlike getItemBeans, rows are filtered by having a non-null bean rather than by the header
     * flag; items must not be null.
     */
    public List<T> getSectionItemBeans(List<SectionMultipleItem> items, int itemType, int dataType) {
        List<T> ts = new ArrayList<>();
        for (SectionMultipleItem<T> item : items) {
            if (item.getBeanData() != null)
                if (item.getItemType() == itemType)
                    if (item.getDataType() == dataType)
                        ts.add(item.getBeanData());
        }
        return ts;
    }
}
