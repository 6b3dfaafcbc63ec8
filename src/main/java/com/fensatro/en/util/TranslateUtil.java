/*
 * Shows a dictionary lookup for a word or sentence in a dialog. The dialog shows a waiting layout,
 * the request goes out through RetrofitManager, and on success the progress view is hidden and a
 * result layout is inflated into the content area. A result that has a translation gets the
 * sentence layout. Otherwise a quick definition gets the word layout with pronunciations and up to
 * four part-of-speech definitions, or a no-result message. On error the dialog is dismissed.
 */
package com.fensatro.en.util;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensatro.en.R;
import com.fensatro.en.common.bean.TranslateResult;
import com.fensatro.en.network.RetrofitManager;
import com.fensatro.en.view.CustomDialog;
import com.fensatro.en.view.TagLayout;
import com.zenmero.en.base_module.util.V;

import java.util.ArrayList;

public class TranslateUtil {

    /**
     * The dialog is shown before the request starts and is not dismissed on success, so the result
     * appears inside the same dialog.
     */
    public static void translate(final Context context, final String word) {
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_translate_waiting, null);
        final CustomDialog dialog = new CustomDialog.Builder(context).view(dialogView).width(ViewGroup.LayoutParams.WRAP_CONTENT).height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .style(R.style.TranslateDialog).build();
        dialog.show();
        translateFromDict(word, new TranslateResultCallback() {
            @Override
            public void onResult(final TranslateResult result) {
                // Both views are looked up in the same dialogView that was handed to the dialog,
                // so the result lands in the visible dialog.
                final LinearLayout contentLayout = V.$(dialogView, R.id.translate_content);
                final LinearLayout progressBar = V.$(dialogView, R.id.translate_progress_bar);
                // Posting to the view runs the UI changes on the view's thread, whichever thread
                // delivers the callback.
                progressBar.post(() -> {
                    progressBar.setVisibility(View.GONE);
                    showTranslateResult(context, contentLayout, result);
                });
            }

            @Override
            public void onError(Throwable error) {
                // On failure the user sees only the dialog closing; the error goes to the stack
                // trace output.
                error.printStackTrace();
                dialog.dismiss();
            }
        });
    }

    /**
     * Applies the shared scheduler transformer from RxUtil and forwards each success or error to
     * the callback.
     */
    private static void translateFromDict(String query, final TranslateResultCallback callback) {
        RetrofitManager.builder().getTranslateFromDict(query)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> callback.onResult(result), error -> callback.onError(error));
    }

    /**
     * A translation takes precedence over a quick definition. If both are null, nothing is
     * inflated and the dialog keeps an empty content area with the progress view hidden.
     */
    private static void showTranslateResult(final Context context, final ViewGroup contentLayout,
                                            final TranslateResult result) {
        if (result.getTranslation() != null) {
            final TranslateResult.TranslationBean translation = result.getTranslation();
            final View view = V.inflate(context, R.layout.dialog_translate_sentence, contentLayout);
            final TextView sourceView = V.$(view, R.id.translate_source);
            final TextView resultView = V.$(view, R.id.translate_result);
            sourceView.setText(result.getQuery());
            resultView.setText(translation.getTarget());
            // Makes long source and target texts scroll inside their views instead of being cut
            // off.
            sourceView.setMovementMethod(ScrollingMovementMethod.getInstance());
            resultView.setMovementMethod(ScrollingMovementMethod.getInstance());
        } else if (result.getQuickDefinition() != null) {
            final TranslateResult.QuickDefinitionBean quickDefinition = result.getQuickDefinition();
            final View view = V.inflate(context, R.layout.dialog_translate_word, contentLayout);
            final TextView sourceView = V.$(view, R.id.translate_source);
            final TagLayout pronunciationLayout = V.$(view, R.id.translate_dialog_pronunciation);
            final TextView resultOne = V.$(view, R.id.translate_dialog_result_one);
            final TextView resultTwo = V.$(view, R.id.translate_dialog_result_two);
            final TextView resultThree = V.$(view, R.id.translate_dialog_result_three);
            final TextView resultFour = V.$(view, R.id.translate_dialog_result_four);
            sourceView.setText(quickDefinition.getWord());
            if (quickDefinition.getPronunciations() != null && quickDefinition.getPronunciations().size() > 0) {
                final ArrayList<String> pronunciations = new ArrayList<>();
                for (TranslateResult.QuickDefinitionBean.PronunciationsBean bean : quickDefinition.getPronunciations()) {
                    // Each pronunciation line fills the resource format with the category and then
                    // the value.
                    pronunciations.add(String.format(context.getResources().getString(R.string.translate_dialog_pronunciation), bean.getCategory(), bean.getValue()));
                }
                if (pronunciations.size() > 0) {
                    pronunciationLayout.initData(pronunciations, 10, 0, 16, context.getResources().getColor(R.color.translate_dialog_provider), 0);
                    // The pronunciation layout is made visible only when at least one entry was
                    // formatted.
                    pronunciationLayout.setVisibility(View.VISIBLE);
                }
            }
            // Fills up to four definition rows in list order, and entries past the fourth are not
            // shown. For example, a size of 2 makes only resultOne and resultTwo visible.
            if (quickDefinition.getCrossLangDef() != null && quickDefinition.getCrossLangDef().size() > 0) {
                if (quickDefinition.getCrossLangDef().size() >= 1) {
                    TranslateResult.QuickDefinitionBean.CrossLangDefBean bean = quickDefinition.getCrossLangDef().get(0);
                    resultOne.setText(getFormatText(bean.getPOS(), bean.getDefinition()));
                    resultOne.setVisibility(View.VISIBLE);
                }
                if (quickDefinition.getCrossLangDef().size() >= 2) {
                    TranslateResult.QuickDefinitionBean.CrossLangDefBean bean = quickDefinition.getCrossLangDef().get(1);
                    resultTwo.setText(getFormatText(bean.getPOS(), bean.getDefinition()));
                    resultTwo.setVisibility(View.VISIBLE);
                }
                if (quickDefinition.getCrossLangDef().size() >= 3) {
                    TranslateResult.QuickDefinitionBean.CrossLangDefBean bean = quickDefinition.getCrossLangDef().get(2);
                    resultThree.setText(getFormatText(bean.getPOS(), bean.getDefinition()));
                    resultThree.setVisibility(View.VISIBLE);
                }
                if (quickDefinition.getCrossLangDef().size() >= 4) {
                    TranslateResult.QuickDefinitionBean.CrossLangDefBean bean = quickDefinition.getCrossLangDef().get(3);
                    resultFour.setText(getFormatText(bean.getPOS(), bean.getDefinition()));
                    resultFour.setVisibility(View.VISIBLE);
                }
            }
            // When there are neither pronunciations nor definitions, the first result row shows
            // the no-result string instead.
            if ((quickDefinition.getPronunciations() == null || quickDefinition.getPronunciations().size() == 0)
                    && (quickDefinition.getCrossLangDef() == null || quickDefinition.getCrossLangDef().size() == 0)) {
                resultOne.setText(context.getResources().getString(R.string.translate_dialog_no_result));
                resultOne.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * For example, pos "名词" and def "book" give "<b><tt><i>n. </i></tt></b>book", which shows a
     * bold, monospace, italic "n. " before the definition.
     */
    private static Spanned getFormatText(String pos, String def) {
        return Html.fromHtml(String.format(FORMAT, getProperty(pos), def));
    }

    /**
     * Maps the listed Chinese part-of-speech labels to short English abbreviations and returns any
     * other label unchanged. A null label throws NullPointerException, because a switch on a
     * String calls hashCode.
     */
    private static String getProperty(String apostrophe) {
        switch (apostrophe) {
            case "名词":
                return "n";
            case "动词":
                return "v";
            case "形容词":
                return "adj";
            case "代词":
                return "pron";
            case "副词":
                return "adv";
            case "连词":
                return "conj";
            case "介词":
                return "prep";
            case "数词":
                return "num";
            case "冠词":
                return "art";
            case "网络":
                return "web";
        }
        return apostrophe;
    }

    /**
     * Carries a lookup result or error from translateFromDict back to translate.
     */
    private interface TranslateResultCallback {
        void onResult(TranslateResult result);

        void onError(Throwable error);
    }
    /**
     * Argument 1 is the part-of-speech abbreviation and argument 2 is the definition text.
     */
    private static final String FORMAT = "<b><tt><i>%1$s. </i></tt></b>%2$s";
}
