// Stand-in for the vendor common library's QQ group helper (qcom.common, no public artifact):
// opens the group's join link with whatever app handles it.
package qcom.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class Helper {
    public static boolean joinGroup(Activity activity, String link) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
