package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet that keeps and reuses one content view, created lazily by initContentView.
 */
public abstract class BaseBottomSheetDialog extends c.g.b.e.f.c_2 {

    public BottomSheetBehavior behavior;
    public View contentView;
    public Context context;
    public Dialog dialog;

    @Override
    public void a(Context context) {
        super.a(context);
        this.context = context;
    }

    @Override
    public void y0() {
        try {
            super.y0();
            // State 3 is the expanded state; failures are only logged, because behavior is null if
            // the dialog was never built.
            this.behavior.e(3);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public Dialog o(Bundle savedInstanceState) {
        dialog = super.o(savedInstanceState);

        // The content view is built only once, so the same instance is reattached when the dialog
        // is recreated.
        if (contentView == null) {
            initContentView(context);
        }
        dialog.setContentView(contentView);
        behavior = BottomSheetBehavior.b((View) contentView.getParent());
        behavior.b(true);
        ((View) contentView.getParent()).setBackgroundColor(0);
        // The peek height is set after layout, since getHeight is 0 before the view has been
        // measured.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                behavior.c(contentView.getHeight());
            }
        });
        return dialog;
    }

    protected abstract void initContentView(Context context);

    /**
     * The content view is detached from its old parent so it can be re-added on the next creation;
     * setting F first marks the lifecycle call as done.
     */
    @Override
    public void m0() {
        try {
            this.F = true;
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

}
