/*
 * Top-anchored, full-width dialog that shows a warning title and message and closes only through
 * its button. onCreate inflates the layout, binds the views and formats the message. Text
 * containing the starts prefix is laid out as two lines with both prefixes in bold. Text
 * containing only the expires prefix gets its first word in bold. Any other non-empty text leaves
 * the message empty.
 */
package it.zalravex.realmeteo.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import it.zalravex.realmeteo.R;

import java.util.StringTokenizer;

public class WarningDialog extends Dialog implements View.OnClickListener {

    @Bind(R.id.warning_ok_button) TextView okButton;
    @Bind(R.id.warning_dialog_text) TextView warningMessage;
    @Bind(R.id.warning_dialog_title) TextView warningTitle;
    private OnClickDialogButtonListener onClickDialogButtonListener;

    private String warningMessageFromJson;
    private String warningTitleText;
    private String positiveButtonLabel;

    public WarningDialog(Context context, String text, String title) {
        super(context);
        // The button label is always the ok_text string resource.
        initFields(text, context.getResources().getString(R.string.ok_text), title);
    }

    private void initFields(String dialogMessage, String positiveLabel, String title){
        this.warningMessageFromJson = dialogMessage;
        this.positiveButtonLabel = positiveLabel;
        this.warningTitleText = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing the dim flag leaves the screen behind the dialog undarkened.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // setup dialog layout
        setContentView(R.layout.warning_dialog_layout);
        // Must follow setContentView, since the bound views come from that layout, and the text
        // calls below depend on it.
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(null);
        Window window = getWindow();
        window.setGravity(Gravity.TOP | Gravity.START);
        okButton.setText(positiveButtonLabel);
        warningTitle.setText(warningTitleText);

        if (!TextUtils.isEmpty(warningMessageFromJson)){

            // Stays empty when neither prefix occurs, so such a message is shown blank.
            SpannableStringBuilder finalString = SpannableStringBuilder.valueOf("");

            // The starts prefix is checked first, so text holding both prefixes takes the two-line
            // path.
            if (warningMessageFromJson.contains(getContext().getString(R.string.warning_dialog_starts_prefix))){

                finalString = createSpannableForLongString();

            }else if (warningMessageFromJson.contains(getContext().getString(R.string.warning_dialog_expires_prefix))){

                finalString = createSpannableForShortString();

            }

            warningMessage.setText(finalString);
        }

        warningMessage.setMovementMethod(new ScrollingMovementMethod());
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        okButton.setOnClickListener(this);
        // Back presses and outside touches do not close the dialog; only the button does.
        setCancelable(false);
    }

    /**
     * Bolds the first whitespace-delimited word and keeps the rest as is, so "Valid until noon"
     * becomes a bold "Valid" followed by " until noon".
     */
    private SpannableStringBuilder createSpannableForShortString (){

        StringTokenizer tokenizer = new StringTokenizer(warningMessageFromJson);
        String shownString = tokenizer.nextToken();
        String substringExcluded = warningMessageFromJson.substring(warningMessageFromJson.indexOf(shownString) + shownString.length());

        SpannableStringBuilder sb = new SpannableStringBuilder(shownString);
        SpannableStringBuilder baseSpan = new SpannableStringBuilder(substringExcluded);
        StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        sb.setSpan(boldSpan, 0, shownString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return sb.append(baseSpan);
    }

    /**
     * Expects the starts line first and the expires line second; further lines are dropped, and
     * fewer than two make nextToken throw. Each line loses every occurrence of its prefix, which
     * is then put back in bold at its start. With prefixes P and Q, "P 10:00" and "Q 18:00" become
     * bold P, " 10:00", a newline, bold Q, " 18:00" and two trailing newlines.
     */
    private SpannableStringBuilder createSpannableForLongString (){

        String startString = getContext().getString(R.string.warning_dialog_starts_prefix);
        String expireString = getContext().getString(R.string.warning_dialog_expires_prefix);

        StringTokenizer tokenizer = new StringTokenizer(warningMessageFromJson, "\n");

        String substringStart = tokenizer.nextToken();
        String substringExpire = tokenizer.nextToken();

        String substringStartExcluded = substringStart.replace(startString, "");
        String substringExpireExcluded = substringExpire.replace(expireString, "");

        SpannableStringBuilder spannableStart = new SpannableStringBuilder(startString);
        SpannableStringBuilder spannableExpire = new SpannableStringBuilder(expireString);

        SpannableStringBuilder baseStartSpan = new SpannableStringBuilder(substringStartExcluded);
        SpannableStringBuilder baseExpireSpan = new SpannableStringBuilder(substringExpireExcluded);

        StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        StyleSpan boldStartSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        spannableStart.setSpan(boldStartSpan, 0, startString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableExpire.setSpan(boldSpan, 0, expireString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return SpannableStringBuilder.valueOf(TextUtils.concat(spannableStart, baseStartSpan, "\n",
                spannableExpire, baseExpireSpan, "\n", "\n"));
    }

    @Override
    public void onStart () {
        // Sets the dialog's window animations from the WarningDialogAnimation style.
        getWindow().setWindowAnimations(R.style.WarningDialogAnimation);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.warning_ok_button:
                dismiss();
                break;

            default:
                break;
        }

        // Runs for every click, so the dialog closes whichever view was clicked.
        dismiss();
    }

    public interface OnClickDialogButtonListener {
        public void onClickPositiveButton(boolean doNotShowAgain);
        public void onClickNegativeButton();
    }

    public void setOnClickDialogButtonListener(OnClickDialogButtonListener onClickDialogButtonListener){
        this.onClickDialogButtonListener = onClickDialogButtonListener;
    }

}
