/*
 * Shows a swipeable pager of the items passed in the launching intent, one fragment per item, with
 * a text indicator. onCreate reads the list, the start position, the single-image flag and an
 * optional fragment class from the extras. It builds every fragment up front, then wires the
 * adapter and a page listener that keeps currentIndex and the indicator in step. Subclasses can
 * swap the layout, and getFragments exposes the built fragments.
 */
package com.ralrobex.live.custom.previewlibrary;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralrobex.live.R;
import com.ralrobex.live.custom.previewlibrary.enitity.IThumbViewInfo;
import com.ralrobex.live.custom.previewlibrary.view.BasePhotoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览页：左右翻看一组图片，带数字指示器
 */
public class GPreviewActivity extends AppCompatActivity {

    /**
     * The 0-based visible page; it starts at the intent's position and follows every page
     * selection.
     */
    protected int currentIndex;
    private final List<BasePhotoFragment> fragments = new ArrayList<>();
    private TextView indicator;
    private List<IThumbViewInfo> imgUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setContentLayout());
        imgUrls = getIntent().getParcelableArrayListExtra(GPreviewBuilder.KEY_DATA);
        // A missing list becomes empty, so the loop and the indicator still run; the pager then
        // has no pages and updateIndicator passes 1 and 0.
        if (imgUrls == null) {
            imgUrls = new ArrayList<>();
        }
        currentIndex = getIntent().getIntExtra(GPreviewBuilder.KEY_POSITION, 0);
        boolean showSingle = getIntent().getBooleanExtra(GPreviewBuilder.KEY_SINGLE_SHOW, true);
        @SuppressWarnings("unchecked")
        Class<? extends BasePhotoFragment> fragmentClass = (Class<? extends BasePhotoFragment>) getIntent().getSerializableExtra(GPreviewBuilder.KEY_FRAGMENT);
        for (IThumbViewInfo info : imgUrls) {
            // Falls back to the base fragment class when the intent names none.
            fragments.add(BasePhotoFragment.getInstance(fragmentClass == null ? BasePhotoFragment.class : fragmentClass, info));
        }
        ViewPager viewPager = findViewById(R.id.viewPager);
        indicator = findViewById(R.id.ltAddDot);
        // Fragments are created once and kept in the list, so getItem hands back the same instance
        // each time.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                updateIndicator();
            }
        });
        viewPager.setCurrentItem(currentIndex);
        if (indicator != null) {
            // Example: one image with showSingle false hides the indicator; one image with the
            // default true, or any list of two or more, shows it.
            indicator.setVisibility(imgUrls.size() > 1 || showSingle ? View.VISIBLE : View.GONE);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        if (indicator != null) {
            indicator.setText(getString(R.string.string_count, currentIndex + 1, imgUrls.size()));
        }
    }

    /**
     * 子类可换用自己的布局，须含 viewPager 与 ltAddDot
     */
    @LayoutRes
    public int setContentLayout() {
        return R.layout.activity_custom_preview;
    }

    public List<BasePhotoFragment> getFragments() {
        return fragments;
    }

    @Override
    public void finish() {
        super.finish();
        // No exit animation, matching the zero transition used when GPreviewBuilder.start opens
        // this page.
        overridePendingTransition(0, 0);
    }
}
