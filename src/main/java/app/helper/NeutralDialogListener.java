/*
 * Dismisses the dialog on click and does nothing else, so which button was pressed makes no
 * difference.
 */
package app.helper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class NeutralDialogListener implements MaterialDialog.SingleButtonCallback {
    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
