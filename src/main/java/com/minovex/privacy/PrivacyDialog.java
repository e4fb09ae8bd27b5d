/*
 * Shows a modal privacy notice whose message contains the policy text, with the privacy policy and
 * terms of service labels turned into links. getPrivacyText builds HTML by regex replacement and
 * renders it with Html.fromHtml. show places that text in a PrivacyAlertDialog that cannot be
 * closed by back or an outside touch, with one button wired to the caller's listener.
 */
package com.minovex.privacy;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrivacyDialog {
    public static void show(final Context context, DialogInterface.OnClickListener listener) {

        PrivacyAlertDialog dialog = new PrivacyAlertDialog(context);
        dialog.setTitle(getConfirmText(context));
        dialog.setMessage(getPrivacyText(context));
        // With both cancel paths off, only the button closes the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The agree text sits in the negative-button slot.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getAgreeText(context), listener);
        dialog.show();
    }

    public static String getConfirmText(final Context context) {
        String mConfirmText = context.getString(AppResources.Strings.confirm);
        return mConfirmText;
    }

    public static String getAgreeText(final Context context) {
        String mAgreeText = context.getString(AppResources.Strings.i_understand);
        return mAgreeText;
    }

    public static Spanned getPrivacyText(final Context context) {

        String ppAnchor = context.getString(AppResources.Strings.privacy_policy);
        String ppUrl = "http://policies.example/pp.html";
        String ppContent = context.getString(AppResources.Strings.privacy_policy_content);

        String ppHtmlAnchor = "<a href='" + ppUrl + "'>" + ppAnchor + "</a>";
        // First every mention of the label becomes an anchor, then the first anchor is turned back
        // into plain text: with two mentions, the first stays plain and the second is a link.
        ppContent = replaceLink(ppContent, ppAnchor, ppHtmlAnchor, false);
        ppContent = replaceLink(ppContent, ppHtmlAnchor, ppAnchor, true);

        String touAnchor = context.getString(AppResources.Strings.terms_of_service);
        String touUrl = "http://policies.example/tos.html";
        String touHtmlAnchor = "<a href='" + touUrl + "'>" + touAnchor + "</a>";
        // Same two steps for the terms label, applied to text that already holds the policy links.
        ppContent = replaceLink(ppContent, touAnchor, touHtmlAnchor, false);
        ppContent = replaceLink(ppContent, touHtmlAnchor, touAnchor, true);

        return Html.fromHtml(ppContent);
    }

    /**
     * The label is compiled as a case-insensitive regex and the third argument is the replacement
     * text, so regex or '$' characters in either one are interpreted rather than matched
     * literally.
     */
    private static String replaceLink(String input, String label, String url, boolean firstOnly) {
        Pattern p = Pattern.compile(label, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(input);

        String result = firstOnly ? m.replaceFirst(url) : m.replaceAll(url);
        return result;
    }
}
