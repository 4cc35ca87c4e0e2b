// Stand-in for the YSDK browser's picture pager adapter (YSDK is not to be had here): one page a
// picture url, shown with setImageURI (file and content urls; nothing is downloaded).
package com.tencent.ysdk.framework.web.browser.a.a;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class c {
    public static class a extends PagerAdapter implements ViewPager.OnPageChangeListener {
        private final ArrayList urls;

        public a(ArrayList urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setImageURI(Uri.parse(String.valueOf(urls.get(position))));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            com.tencent.ysdk.libware.d.c.b("Browser", "picture selected: " + position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
