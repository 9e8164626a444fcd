/*
 * Base bottom sheet that builds its content view once through the subclass's initContentView and
 * sets it on the dialog. The sheet is made hideable, transparent behind the content, expanded on
 * start and given a peek height equal to the content's height. The context comes from onAttach,
 * which runs before onCreateDialog. The content view is detached from its parent when the fragment
 * is destroyed.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class BaseBottomSheetDialog extends BottomSheetDialogFragment {

    public BottomSheetBehavior behavior;
    public View contentView;
    public Context context;
    public Dialog dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            // Failures are only logged, because behavior is null if the dialog was never built.
            this.behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);

        // Subclasses must assign contentView in initContentView; an existing view is reused rather
        // than rebuilt.
        if (contentView == null) {
            initContentView(context);
        }
        dialog.setContentView(contentView);
        behavior = BottomSheetBehavior.from((View) contentView.getParent());
        behavior.setHideable(true);
        ((View) contentView.getParent()).setBackgroundColor(Color.TRANSPARENT);
        // Posted so the height is read after layout, since before layout getHeight() returns 0.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                behavior.setPeekHeight(contentView.getHeight());
            }
        });
        return dialog;
    }

    protected abstract void initContentView(Context context);

    /**
     * The content view is detached from its old parent so it can be re-added on the next creation;
     * super.onDestroy() runs first, as the lifecycle requires.
     */
    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

}
