// Stand-in for com.contrarywind.adapter.WheelAdapter (Android-PickerView's WheelView): the items of a wheel.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
