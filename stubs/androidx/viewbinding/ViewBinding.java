// Stand-in for androidx.viewbinding (the data binding runtime is not served).
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
