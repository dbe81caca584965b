package com.dorralia.library.utils.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorralia.library.databinding.ItemInputViewBinding;
import com.dorralia.library.utils.UIUtilsKt;

/**
 * Text field with a hint above it, an error line below it and, for password input, a show-password
 * toggle. Reads android:hint, android:inputType and android:imeOptions from the layout.
 */
public class InputLayoutView extends LinearLayout {

    private static final int[] ATTRS = {android.R.attr.hint, android.R.attr.inputType, android.R.attr.imeOptions};
    private final ItemInputViewBinding binding;
    private int maxLength = 0;

    public InputLayoutView(Context context) {
        this(context, null);
    }

    public InputLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        binding = ItemInputViewBinding.inflate(LayoutInflater.from(context), this);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        setTextHint(a.getString(0));
        int inputType = a.getInt(1, InputType.TYPE_CLASS_TEXT);
        binding.field.setInputType(inputType);
        binding.field.setImeOptions(a.getInt(2, 0));
        a.recycle();
        int variation = inputType & InputType.TYPE_MASK_VARIATION;
        boolean password = variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        binding.showPassword.setVisibility(password ? VISIBLE : GONE);
        binding.showPassword.setOnCheckedChangeListener((b, checked) -> {
            binding.field.setTransformationMethod(checked ? null : PasswordTransformationMethod.getInstance());
            binding.field.setSelection(binding.field.length());
        });
        binding.errorText.setVisibility(GONE);
        binding.field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.errorText.setVisibility(GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    public String getText() {
        return binding.field.getText().toString();
    }

    public void setText(String text) {
        binding.field.setText(text);
    }

    public void setTextHint(String hint) {
        binding.topHint.setText(hint);
        binding.field.setHint(hint);
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        binding.field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void addTextChangedListener(TextWatcher watcher) {
        binding.field.addTextChangedListener(watcher);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        binding.field.setOnEditorActionListener(listener);
    }

    public void showError(String error) {
        binding.errorText.setText(error);
        binding.errorText.setVisibility(VISIBLE);
    }

    public void openKeyboard() {
        UIUtilsKt.openKeyboard(binding.field);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        binding.field.setEnabled(enabled);
    }
}
