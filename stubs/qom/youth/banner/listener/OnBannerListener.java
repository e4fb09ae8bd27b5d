// Stand-in for the youth banner library (banner 1.4.x, repackaged under qom.youth; not served): a
// view that shows one image per item through the given loader, one at a time, and reports a click
// with the shown item's index; called members only.
package qom.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
