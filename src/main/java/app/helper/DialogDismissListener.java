package app.helper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A dialog button that only closes the dialog.
 */
public class DialogDismissListener implements MaterialDialog.SingleButtonCallback {
    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // Dismisses whichever action was pressed.
        dialog.dismiss();
    }
}
