// Stand-in for the vendor common library's looping image banner (qcom.common, no public
// artifact): a ViewPager that advances every play delay while playing and reports page clicks.
package qcom.common.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class BannerView extends FrameLayout {
    private final ViewPager pager;
    private int playDelay = 3000;
    private int hintGravity;
    private OnBannerClickListener clickListener;
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
            postDelayed(this, playDelay);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
    }

    public void setHintGravity(int gravity) {
        hintGravity = gravity;
    }

    public void setHintPadding(int left, int top, int right, int bottom) {
    }

    public void setPlayDelay(int delay) {
        playDelay = delay;
    }

    public void startPlay() {
        removeCallbacks(advance);
        postDelayed(advance, playDelay);
    }

    public void stopPlay() {
        removeCallbacks(advance);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        clickListener = listener;
    }

    void onPageClick(int position) {
        if (clickListener != null) {
            clickListener.onItemClick(position);
        }
    }

    public interface OnBannerClickListener {
        void onItemClick(int position);
    }
}
