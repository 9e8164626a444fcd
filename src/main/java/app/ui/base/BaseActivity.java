/*
 * Base activity that runs the superclass setup and marks the window secure when any FlagStore flag
 * is enabled. It then makes the status bar transparent and applies the theme blur to the decor
 * view.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.WindowManager;

import app.core.FlagStore;
import app.helper.AppUtils;
import app.helper.ThemeHelper;

import ext.fragments.support.FragmentHostActivity;

public class BaseActivity extends FragmentHostActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FlagStore.getInstance().isAnyEnabled()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        AppUtils.setTransparentStatusBar(this);
        ThemeHelper.applyBlur(getWindow().getDecorView(), -1.0f, -1.0f);
    }
}
