// Stand-in for the youth banner library (banner 1.4.x, repackaged under qom.youth; not served): a
// view that shows one image per item through the given loader, one at a time, and reports a click
// with the shown item's index; called members only.
package qom.youth.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, View imageView);

    public View createImageView(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }
}
