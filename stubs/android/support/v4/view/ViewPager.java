// Stand-in for the support library's ViewPager: shows one page of its adapter at a time, without
// swiping.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

    /** OnPageChangeListener. */
    public interface f {
        /** Scrolled. */
        void a(int position, float positionOffset, int positionOffsetPixels);

        /** Page selected. */
        void a(int position);

        /** Scroll state changed. */
        void b(int state);
    }

    private e adapter;
    private f listener;
    private int currentItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(e adapter) {
        this.adapter = adapter;
        currentItem = 0;
        adapter.a(this, 0);
    }

    public void setOnPageChangeListener(f listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        item = Math.max(0, Math.min(item, adapter.b() - 1));
        if (item == currentItem) {
            return;
        }
        currentItem = item;
        adapter.a(this, item);
        if (listener != null) {
            listener.a(item);
        }
    }
}
