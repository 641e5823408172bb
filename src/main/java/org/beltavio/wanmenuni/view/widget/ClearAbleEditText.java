/*
 * Wraps an EditText in a RelativeLayout with a left icon and a clear button, styled from XML
 * attributes. Both constructors call init first, which inflates the child layout, looks up the
 * views, hides the clear button and wires the listeners. Only after that can the attribute code
 * style those views. The clear button appears when the text becomes non-empty and hides when the
 * text is empty or focus is lost. Tapping it empties the field and then forwards the click to the
 * registered CAPoints listener. Password masking can come from attributes and is toggled later
 * through changePasswordVisibility.
 */
package org.beltavio.wanmenuni.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.utils.TVUtil;

public class ClearAbleEditText extends RelativeLayout {

    /**
     * Matched against the integer attribute at index 6 in the constructor; any other value leaves
     * the EditText's input type unchanged.
     */
    private static final int INPUTTYPE_TEXT = 1;
    private static final int INPUTTYPE_PASSWORD = 2;
    private static final int INPUTTYPE_NUMBER = 3;

    private TextView btnClear;
    private ImageView iconLeft;
    private EditText editText;
    /**
     * Used only by changePasswordVisibility and starts false whatever the isPassword attribute
     * says, so the first toggle always removes masking.
     */
    private boolean isPasswordVisible = false;

    public interface CAPoints {
        void onBtnClearClick();
    }

    /**
     * Null until registerPointListeners is called; while it is null, onEvent does nothing.
     */
    CAPoints caPoints;

    public void registerPointListeners(CAPoints caPoints) {
        this.caPoints = caPoints;
    }

    /**
     * Passes a clicked view id on to the listener; only the clear button's id is handled.
     */
    private void onEvent(int id) {
        if (null != caPoints)
            switch (id) {
                case R.id.btn_clear_edit:
                    caPoints.onBtnClearClick();
                    break;
            }
    }

    public ClearAbleEditText(Context context) {
        super(context);
        init();
    }

    /**
     * Turns the field into a tap target: with no focus and TYPE_NULL no keyboard opens, and taps
     * go to the given listener.
     */
    public void setOnlyClick(OnClickListener mClickListener){
        editText.setFocusable(false);
        editText.setClickable(true);
        editText.setInputType(InputType.TYPE_NULL);
        editText.setOnClickListener(mClickListener);
    }

    public ClearAbleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

        // Attributes are read by index into the ClearAbleEdit styleable, so indices 0 to 6 must
        // match the order they are declared in.
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.ClearAbleEdit);
        ColorStateList textColor = tArray.getColorStateList(0);
        // The size comes back in pixels, with font_size_normal as the fallback, which is why
        // setTextSize below uses COMPLEX_UNIT_PX.
        float textSize = tArray.getDimensionPixelSize(1, getResources().getDimensionPixelSize(R.dimen.font_size_normal));
        String hint = tArray.getString(2);
        ColorStateList resHintColor = tArray.getColorStateList(3);
        int resId = tArray.getResourceId(4, 0);

        boolean isPassword = tArray.getBoolean(5, false);
        int inputType = tArray.getInt(6, INPUTTYPE_TEXT);
        // Recycled only after every needed value has been copied into locals.
        tArray.recycle();

        if (textColor != null) editText.setTextColor(textColor);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (!TextUtils.isEmpty(hint)) editText.setHint(hint);
        editText.setHintTextColor(resHintColor);
        // With no icon resource, the icon stays in the layout but is sized 0 by 0 so it takes no
        // space; otherwise it is 24dp square.
        if (resId > 0){
            iconLeft.setImageResource(resId);
            iconLeft.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.margin_24dp);
            iconLeft.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.margin_24dp);
        }else {
            iconLeft.getLayoutParams().width = 0;
            iconLeft.getLayoutParams().height = 0;
        }
        // This masking is separate from inputType; inputType 2 applies it again together with the
        // password variation.
        if (isPassword) editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        switch (inputType){
            case INPUTTYPE_TEXT :
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case INPUTTYPE_PASSWORD :
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case INPUTTYPE_NUMBER :
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
    }

    private void init(){
        // Inflated without a parent and attached by addView below; the constructors rely on these
        // fields being set before they style the views.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.widget_clear_able_edit_text, null);
        iconLeft = (ImageView) rootView.findViewById(R.id.icon_left);
        editText = (EditText) rootView.findViewById(R.id.edit);
        btnClear = (TextView) rootView.findViewById(R.id.btn_clear_edit);
        // Starts hidden because the field starts empty; the listeners below keep it in step with
        // the text.
        btnClear.setVisibility(GONE);
        registerListener();
        addView(rootView);
    }

    private void registerListener(){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads editText rather than s; visibility follows emptiness whatever the focus,
                // so text set from code also shows the button.
                if (TextUtils.isEmpty(editText.getText())){
                    btnClear.setVisibility(GONE);
                }else {
                    btnClear.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus always hides the button; gaining focus shows it only when the field
                // has at least one character.
                if (hasFocus && editText.length() > 0) btnClear.setVisibility(VISIBLE);
                else btnClear.setVisibility(GONE);
            }
        });

        btnClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the field first, then forwards the click using the button's id.
                TVUtil.setValue(editText, "");
                onEvent(v.getId());
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText(){
        return TVUtil.getValue(editText);
    }
    public void setText(String text){
        TVUtil.setValue(editText,text);
        // Puts the cursor at the end of the new text, but only when the stored text is at least as
        // long, so the selection never passes its end.
        if (null != editText && editText.getText().length() >= text.length()) {
            editText.setSelection(text.length());
        }
    }

    /**
     * 设置文本变化监听
     *
     * @param textWatcher
     */
    public void setTextChangeListener(TextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * 设置输入框enable
     *
     * @param enable
     */
    public void setEditEnable(boolean enable) {
        editText.setEnabled(enable);
    }

    /**
     * 切换密码可见
     *
     * @return true 切换后密码可见
     */
    public boolean changePasswordVisibility() {
        // Switches between no transformation (text visible) and password masking, then returns the
        // new state.
        if (!isPasswordVisible) {
            editText.setTransformationMethod(null);
            isPasswordVisible = true;
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isPasswordVisible = false;
        }
        // Puts the cursor back at the end after the switch.
        editText.setSelection(editText.length());
        return isPasswordVisible;
    }

}
