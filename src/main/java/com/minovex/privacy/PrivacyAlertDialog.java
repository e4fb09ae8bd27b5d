package com.minovex.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/** The privacy notice's dialog; the links in its message open when touched. */
class PrivacyAlertDialog extends AlertDialog {
    PrivacyAlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Looked up in onStart because the message view exists only once the dialog is shown.
        // Without the movement method the links are not clickable.
        TextView message = findViewById(android.R.id.message);
        if (message != null) {
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
