// Stand-in for material-dialogs' MaterialDialog: a Dialog built in code from a Builder.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows, top to bottom: title, content, the item list, the custom view, the input field and the
 * negative and positive buttons, each only when the builder has it.
 */
public class MaterialDialog extends Dialog {
    private final Builder builder;
    private EditText input;

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    /** Called when an item is chosen; the returned value is not used here. */
    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    MaterialDialog(final Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = builder.context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(24), dp(24), dp(24), dp(8));
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextColor(builder.titleColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            title.setPadding(0, 0, 0, dp(16));
            root.addView(title);
        }
        if (builder.content != null) {
            TextView content = new TextView(context);
            content.setText(builder.content);
            content.setTextColor(builder.contentColor);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            content.setPadding(0, 0, 0, dp(16));
            root.addView(content);
        }
        if (builder.items != null) {
            root.addView(createList(context));
        }
        if (builder.customView != null) {
            if (builder.wrapInScrollView) {
                ScrollView scrollView = new ScrollView(context);
                scrollView.addView(builder.customView);
                root.addView(scrollView);
            } else {
                root.addView(builder.customView);
            }
        }
        Button positive = null;
        LinearLayout buttons = null;
        if (builder.positiveText != null || builder.negativeText != null) {
            buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            if (builder.negativeText != null) {
                buttons.addView(createButton(context, builder.negativeText, DialogAction.NEGATIVE));
            }
            if (builder.positiveText != null) {
                positive = createButton(context, builder.positiveText, DialogAction.POSITIVE);
                buttons.addView(positive);
            }
        }
        if (builder.inputCallback != null) {
            root.addView(createInput(context, positive));
        }
        if (buttons != null) {
            root.addView(buttons);
        }
        setContentView(root);
    }

    private ListView createList(Context context) {
        final boolean singleChoice = builder.listCallbackSingleChoice != null;
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<CharSequence>(context, singleChoice
                ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1, builder.items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(builder.itemsColor);
                return view;
            }
        });
        if (singleChoice) {
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setItemChecked(builder.selectedIndex, true);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In this stub, every tap reports the tapped item, and if autoDismiss is on it
                // also closes the dialog first, including in single-choice mode. In
                // material-dialogs, a single-choice list that has positive text only checks the
                // tapped item. That library reports the choice when the positive button is
                // pressed, unless alwaysCallSingleChoiceCallback is set.
                if (builder.autoDismiss) {
                    dismiss();
                }
                if (singleChoice) {
                    builder.listCallbackSingleChoice.onSelection(MaterialDialog.this, view, position, builder.items[position]);
                } else if (builder.listCallback != null) {
                    builder.listCallback.onSelection(MaterialDialog.this, view, position, builder.items[position]);
                }
            }
        });
        return list;
    }

    private Button createButton(Context context, CharSequence text, final DialogAction action) {
        Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        TypedValue accent = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        button.setTextColor(new ColorStateList(new int[][] {{-android.R.attr.state_enabled}, {}},
                new int[] {(accent.data & 0x00FFFFFF) | 0x66000000, accent.data}));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleButtonCallback callback = action == DialogAction.POSITIVE ? builder.onPositive : builder.onNegative;
                if (callback != null) {
                    callback.onClick(MaterialDialog.this, action);
                }
                if (action == DialogAction.POSITIVE && builder.inputCallback != null) {
                    builder.inputCallback.onInput(MaterialDialog.this, input.getText());
                }
                if (builder.autoDismiss) {
                    dismiss();
                }
            }
        });
        return button;
    }

    /** The input field; unless empty input is allowed, the positive button waits for text. */
    private EditText createInput(Context context, final Button positive) {
        input = new EditText(context);
        input.setInputType(builder.inputType);
        input.setTextColor(builder.contentColor);
        input.setHint(builder.inputHint);
        input.setText(builder.inputPrefill);
        if (positive != null && !builder.inputAllowEmpty) {
            positive.setEnabled(input.length() > 0);
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    positive.setEnabled(s.length() > 0);
                }
            });
        }
        return input;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence[] items;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private int titleColor = 0xDE000000;
        private int contentColor = 0x8A000000;
        private int itemsColor = 0x8A000000;
        private int backgroundColor = Color.WHITE;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
        private ListCallback listCallback;
        private ListCallbackSingleChoice listCallbackSingleChoice;
        private int selectedIndex = -1;
        private boolean autoDismiss = true;
        private int inputType = InputType.TYPE_CLASS_TEXT;
        private View customView;
        private boolean wrapInScrollView;
        private CharSequence inputHint;
        private CharSequence inputPrefill;
        private boolean inputAllowEmpty;
        private InputCallback inputCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public Builder title(int titleRes) {
            this.title = context.getText(titleRes);
            return this;
        }

        public Builder content(int contentRes) {
            this.content = context.getText(contentRes);
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            return positiveText(context.getText(positiveRes));
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(int negativeRes) {
            return negativeText(context.getText(negativeRes));
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder contentColor(int color) {
            this.contentColor = color;
            return this;
        }

        public Builder itemsColor(int color) {
            this.itemsColor = color;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        /** Called with the tapped item; the dialog closes first when autoDismiss is on. */
        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        /** Shows the items as a single-choice list with selectedIndex checked (-1 for none). */
        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.listCallbackSingleChoice = callback;
            return this;
        }

        /** Whether a button press or an item choice closes the dialog; on by default. */
        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder inputType(int type) {
            this.inputType = type;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        /** Adds a text field; the callback gets its text when the positive button is pressed. */
        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmptyInput, InputCallback callback) {
            this.inputHint = hint;
            this.inputPrefill = prefill;
            this.inputAllowEmpty = allowEmptyInput;
            this.inputCallback = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
