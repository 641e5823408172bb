/*
 * Puts strings into text views and reads them back, and provides an input filter that blocks
 * emoji. The setValue overloads either strip HTML before setting the text or format a string
 * resource with one argument. getValue always returns a non-null string.
 */
package org.beltavio.wanmenuni.utils;

import android.content.Context;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;

import org.beltavio.wanmenuni.view.widget.ExpandableTextView;

public class TVUtil {
    // 将textview设置成字符串内容
    public static void setValue(TextView tv, String str) {
        if (tv != null) {
            // Html.fromHtml parses tags and entities, and toString drops the styling, so
            // "<b>Hi</b> &amp; you" shows as "Hi & you". Null or empty input clears the view.
            if (str != null && str.length() != 0 && !str.equals("")) {
                String str_without_html = Html.fromHtml(str).toString();
                tv.setText(str_without_html);
            } else {
                tv.setText("");
            }
        }
    }

    public static void setValue(ExpandableTextView tv, String str) {
        if (tv != null) {
            if (str != null && str.length() != 0 && !str.equals("")) {
                String str_without_html = Html.fromHtml(str).toString();
                tv.setText(str_without_html);
            } else {
                tv.setText("");
            }
        }
    }

    // 将textview设置成字符串内容
    public static void setValue(Context context, TextView tv, int resId, String strParam) {
        // A negative resId or an empty argument clears the view instead of formatting the
        // resource.
        if (resId < 0 || strParam.equals("")) {
            tv.setText("");
        } else {
            String str = context.getResources().getString(resId, strParam);
            tv.setText(str);
        }
    }

    // 获得控件内容
    public static String getValue(TextView tv) {
        String value = "";

        if (tv == null) {
            value = "";
        } else if(tv.getText() != null){
            value = tv.getText().toString();
        }

        return value;
    }


    /**
     * 设置某edittext不支持Emoji等特殊字符，会过滤掉这些字符
     *
     * @param editText
     */
    public static void setNullEmojiEditText(EditText editText) {
        if (editText != null) {
            InputFilter input = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    for (int i = start; i < end; i++) {
                        int type = Character.getType(source.charAt(i));
                        // Emoji arrive as surrogate pairs or as OTHER_SYMBOL characters. Returning
                        // "" drops the whole inserted chunk, while returning null keeps it as
                        // typed.
                        if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                            return "";
                        }
                    }
                    return null;
                }
            };

            // setFilters replaces the EditText's filter array, so any filters set on it earlier
            // are dropped.
            editText.setFilters(new InputFilter[]{input});
        }

    }

}
