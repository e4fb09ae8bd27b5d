// Stand-in for the vendor common library's looping banner adapter (qcom.common, no public
// artifact): repeats the real pages so the banner can keep advancing, and forwards page clicks.
package qcom.common.banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class AbsLoopPagerAdapter extends PagerAdapter {
    private final BannerView bannerView;

    public AbsLoopPagerAdapter(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        return getRealCount() <= 1 ? getRealCount() : Integer.MAX_VALUE / 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int real = position % getRealCount();
        View view = getView(container, real);
        view.setOnClickListener(v -> bannerView.onPageClick(real));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
