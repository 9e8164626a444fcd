/*
 * Settings screen whose rows each read a stored preference when the view is built and write it
 * back when tapped. Two rows open single-choice MaterialDialog lists, for blur view and audio
 * filter. Their stored values are numeric strings that are parsed back into list indexes. Four
 * rows flip a SwitchCompat and save the new state through AppSettings, and one row opens the
 * privacy policy. The download-path row launches a directory picker with request code 102;
 * onActivityResult turns the returned URI into a file path, stores it and shows it in
 * downloadPathDesc.
 */
package app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.helper.AppSettings;
import app.helper.PrefsHolder;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;
import com.pelnotra.downloadmp3.ui.activitys.PrivacyPolicyActivity;
import com.nononsenseapps.filepicker.FilePickerActivity;
import ext.fragments.support.FragmentHostActivity;
import lib.fragment.base.BaseFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends BaseFragment {
    /**
     * Kept as a field so onActivityResult can show the newly chosen path; it stays null until
     * onViewCreated runs.
     */
    public TextView downloadPathDesc;

    /**
     * Lets the anonymous privacy-policy listener reach the inherited host activity.
     */
    public static FragmentHostActivity getHostActivity(SettingsFragment fragment) {
        return fragment.activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_fragment,null);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        View blurView = view.findViewById(R.id.blur_view_relative);
        blurView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Labels come from blurChoice and stored values from selectedblur, matched by
                // position; selectedblur entries must be integer strings because getViewBlur() is
                // parsed to preselect a row.
                final String[] view_blur = MusicApp.appContext.getResources().getStringArray(R.array.selectedblur);
                MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                builder.items(MusicApp.appContext.getResources().getStringArray(R.array.blurChoice));
                builder.titleColor(Color.WHITE);
                builder.title(R.string.blur_view);
                builder.backgroundColor(ContextCompat.getColor(MusicApp.appContext, R.color.color_424242));
                builder.itemsColor(ContextCompat.getColor(MusicApp.appContext, R.color.color_cdcdcd));
                // Integer.parseInt throws NumberFormatException if the stored value is not an
                // integer string, and the dialog then never opens.
                int selectedIndex = Integer.parseInt(AppSettings.getViewBlur());
                MaterialDialog.ListCallbackSingleChoice choiceCallback = new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // Stores the value string at the chosen position, not the label; for
                        // example, choosing row 1 stores selectedblur[1].
                        AppSettings.setViewBlur(view_blur[which]);
                        return false;
                    }
                };
                // The plain list callback is cleared; the preselected index goes with the choice
                // callback.
                builder.itemsCallback(null);
                builder.itemsCallbackSingleChoice(selectedIndex, choiceCallback);
                builder.negativeText(MusicApp.appContext.getString(R.string.cancel));
                builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                });
                builder.build().show();
            }
        });
        View hqCoverView = view.findViewById(R.id.hq_cover_view);
        final SwitchCompat hqCoverSwitch = (SwitchCompat) view.findViewById(R.id.hq_cover_switch);
        // The switch starts from the stored artwork flag. Tapping anywhere on the row flips both
        // the switch and the stored value; the three toggle rows below follow the same pattern.
        hqCoverSwitch.setChecked(AppSettings.isDownloadedArtwork());
        hqCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(hqCoverSwitch.isChecked()){
                    hqCoverSwitch.setChecked(false);
                    AppSettings.setDownloadedArtwork(false);
                }else {
                    hqCoverSwitch.setChecked(true);
                    AppSettings.setDownloadedArtwork(true);
                }
            }
        });

        View audioFilterView = view.findViewById(R.id.audiofilter_relative);
        final TextView audioFilterDesc = (TextView) view.findViewById(R.id.desc4);
        // The description is the audioFilter label at the stored index; an index outside that
        // array throws ArrayIndexOutOfBoundsException while the view is built.
        String filter = MusicApp.appContext.getResources().getStringArray(R.array.audioFilter)[Integer.parseInt(AppSettings.getFilterAudio())];
        audioFilterDesc.setText(filter);
        audioFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // audioFilterChoice supplies the stored value for each audioFilter label, matched
                // by position.
                final String[] audioFilterChoices = MusicApp.appContext.getResources().getStringArray(R.array.audioFilterChoice);
                MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                builder.items(MusicApp.appContext.getResources().getStringArray(R.array.audioFilter));
                builder.titleColor(Color.WHITE);
                builder.title(R.string.audiofilter);
                builder.backgroundColor(ContextCompat.getColor(MusicApp.appContext, R.color.color_424242));
                builder.itemsColor(ContextCompat.getColor(MusicApp.appContext, R.color.color_cdcdcd));
                int selectedIndex = Integer.parseInt(AppSettings.getFilterAudio());
                MaterialDialog.ListCallbackSingleChoice choiceCallback = new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        String choice = audioFilterChoices[which];
                        AppSettings.setFilterAudio(choice);
                        // The new value is parsed back into an index to refresh the description:
                        // if audioFilterChoices[which] is "2", the label shown becomes
                        // audioFilter[2].
                        audioFilterDesc.setText(MusicApp.appContext.getResources().getStringArray(R.array.audioFilter)[Integer.parseInt(choice)]);
                        return false;
                    }
                };
                builder.itemsCallback(null);
                builder.itemsCallbackSingleChoice(selectedIndex, choiceCallback);
                builder.negativeText(MusicApp.appContext.getString(R.string.cancel));
                builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                });
                builder.build().show();
            }
        });

        View headsetView = view.findViewById(R.id.headset_view);
        final SwitchCompat headsetSwitch = (SwitchCompat) view.findViewById(R.id.headset_switch);
        // Read straight from the preferences with a default of true, so the switch is on when
        // headsetConfig has never been written.
        headsetSwitch.setChecked(PrefsHolder.getInstance(MusicApp.appContext).prefs.getBoolean("headsetConfig",true));
        headsetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(headsetSwitch.isChecked()){
                   headsetSwitch.setChecked(false);
                   AppSettings.setHeadsetConfig(false);
               }else {
                   headsetSwitch.setChecked(true);
                   AppSettings.setHeadsetConfig(true);
               }
            }
        });
        View notificationView = view.findViewById(R.id.notification_relative);
        final SwitchCompat notificationSwitch = (SwitchCompat) view.findViewById(R.id.notification_switch);
        // hide_notification and hide_lockscreenMedia default to false when unset, so both switches
        // start off.
        notificationSwitch.setChecked(PrefsHolder.getInstance(MusicApp.appContext).prefs.getBoolean("hide_notification",false));
        notificationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(notificationSwitch.isChecked()){
                    notificationSwitch.setChecked(false);
                    AppSettings.setHideNotification(false);
                }else {
                    notificationSwitch.setChecked(true);
                    AppSettings.setHideNotification(true);
                }
            }
        });
        RelativeLayout lockscreenView = (RelativeLayout) view.findViewById(R.id.lockscreen_relative);
        final SwitchCompat lockscreenSwitch = (SwitchCompat) view.findViewById(R.id.lockscreen_switch);
        lockscreenSwitch.setChecked(PrefsHolder.getInstance(MusicApp.appContext).prefs.getBoolean("hide_lockscreenMedia",false));
        lockscreenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lockscreenSwitch.isChecked()){
                    lockscreenSwitch.setChecked(false);
                    AppSettings.setHideLockscreenMedia(false);
                }else {
                    lockscreenSwitch.setChecked(true);
                    AppSettings.setHideLockscreenMedia(true);
                }
            }
        });

        view.findViewById(R.id.privacy_policy_relative)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PrivacyPolicyActivity.start(getHostActivity(SettingsFragment.this));
                    }
                });

        View downloadPathView = view.findViewById(R.id.download_path_relative);
        downloadPathView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MusicApp.appContext, FilePickerActivity.class);
                // A single selection is requested, so the result normally carries one URI in
                // getData() rather than a PATHS list.
                i.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
                i.putExtra("nononsense.intent.ALLOW_CREATE_DIR", true);
                i.putExtra("nononsense.intent.MODE", 1);

                // Start the picker in the current download directory
                i.putExtra("nononsense.intent.START_PATH", AppSettings.getDownloadPath());

                // Request code 102 is the value onActivityResult checks before handling the
                // result.
                startActivityForResult(i, 102, null);


            }
        });

        downloadPathDesc = (TextView) view.findViewById(R.id.download_path_desc);
        // Shows the stored download path until a new one is picked.
        downloadPathDesc.setText(AppSettings.getDownloadPath());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resolve the picked directory and store it as the download path
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            List<Uri> files = new ArrayList<Uri>();
            // The multiple flag is read from the returned Intent; when it is set, each string in
            // the PATHS extra becomes a URI, and a missing list yields none.
            if (data.getBooleanExtra("android.intent.extra.ALLOW_MULTIPLE", false)) {
                List<String> clipdata = data.getStringArrayListExtra("nononsense.intent.PATHS");
                if (clipdata != null) {
                    for (String path : clipdata) {
                        files.add(Uri.parse(path));
                    }
                }
            } else {
                // Otherwise the single result URI is used; data must be non-null here, or this
                // throws NullPointerException.
                files.add(data.getData());
            }
            // Each URI overwrites the stored path in turn, so when several come back the last one
            // is kept.
            for (Uri uri : files) {
                String encodedPath = uri.getEncodedPath();
                // trim the root segment from the encoded path
                int splitIndex = encodedPath.indexOf('/', 1);
                // Example: the encoded path /root/sdcard/Music gives splitIndex 5, volumeRoot root
                // and relativeRoot sdcard/Music, which becomes /sdcard/Music. A path with no
                // second slash gives splitIndex -1, and substring throws.
                String volumeRoot = Uri.decode(encodedPath.substring(1, splitIndex));
                String relativeRoot = Uri.decode(encodedPath.substring(splitIndex + 1));
                // Only URIs whose first segment is root, in any letter case, are mapped to files;
                // any other URI throws IllegalArgumentException out of this callback.
                if (!"root".equalsIgnoreCase(volumeRoot)) {
                    throw new IllegalArgumentException(String.format("Can't decode paths to '%s', only for 'root' paths.", volumeRoot));
                }

                File root = new File("/");
                File dir = new File(root, relativeRoot);
                // attempt to sanitize the path - this might not be bullet proof, and there may be better ways
                try {
                    // Canonicalizing resolves "." and ".." segments and symbolic links before the
                    // prefix check.
                    dir = dir.getCanonicalFile();
                } catch (IOException e) {
                    throw new IllegalArgumentException("Failed to resolve canonical path for " + dir);
                }
                // The resolved path must still begin with the root path; otherwise
                // SecurityException is thrown and nothing is stored.
                if (!dir.getPath().startsWith(root.getPath())) {
                    throw new SecurityException("Resolved path jumped beyond configured root");
                }

                // Saves the path and refreshes the description if the view has been built.
                AppSettings.setDownloadPath(dir.getPath());
                if (downloadPathDesc != null) {
                    downloadPathDesc.setText(dir.getPath());
                }
            }
        }
    }
}
