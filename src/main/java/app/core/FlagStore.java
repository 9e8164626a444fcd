package app.core;

import android.text.TextUtils;

import musicbox.util.StringDecoder;
import app.helper.PrefsHolder;
import com.pelnotra.downloadmp3.MusicApp;

public class FlagStore {

    public static volatile FlagStore instance;

    public static final String adFlagKey = StringDecoder.decode("");
    public static final String premiumFlagKey = StringDecoder.decode("");
    public static final String trialFlagKey = StringDecoder.decode("");
    public static String tokenKey = StringDecoder.decode("");
    public static String settingsKey = StringDecoder.decode("");
    public static String userKey = StringDecoder.decode("");
    public static String nameKey = StringDecoder.decode("");
    public static String shareKey = StringDecoder.decode("");
    public static String pageKey = StringDecoder.decode("");
    public static String groupKey = StringDecoder.decode("");
    public static String rankKey = StringDecoder.decode("");
    public static String modeKey = StringDecoder.decode("");

    public boolean adFree = false;
    public boolean premium = false;
    public boolean trialActive = false;
    public boolean adFreeShown = false;
    public boolean premiumShown = false;
    public PrefsHolder.PrefsStore preferences;

    public FlagStore() {
        preferences = PrefsHolder.getInstance(MusicApp.appContext, StringDecoder.decode(""));
    }

    public static FlagStore getInstance() {
        if (instance == null) {
            synchronized (FlagStore.class) {
                if (instance == null) {
                    instance = new FlagStore();
                }
            }
        }
        return instance;
    }

    public boolean isInList(String value, String inputList) {
        try {
            boolean found = false;

            if (TextUtils.isEmpty(inputList) || TextUtils.isEmpty(value)) {
                return found;
            }

            value = value.toLowerCase();

            String[] list = inputList.split(StringDecoder.decode(""));

            if (list.length > 0) {
                for (String item : list) {
                    if (value.equals(item)) {
                        found = true;
                        break;
                    }
                }
            }

            return found;
        } catch (Throwable e) {
            e.getMessage();
        }

        return false;
    }

    public synchronized void setTrialActive(boolean trialActive) {
        this.trialActive = trialActive;
        preferences.put(trialFlagKey, this.trialActive);
    }

    public synchronized void setPremium(boolean premium) {
        this.premium = premium;
        preferences.put(premiumFlagKey, this.premium);
    }

    public synchronized void loadFlags() {
        adFree = preferences.getBoolean(adFlagKey, false);
        premium = preferences.getBoolean(premiumFlagKey, false);
        trialActive = preferences.getBoolean(trialFlagKey, false);
        adFreeShown = preferences.getBoolean(StringDecoder.decode(""), false);
        premiumShown = preferences.getBoolean(StringDecoder.decode(""), false);
    }

    public synchronized boolean isAnyEnabled() {
        return adFree || premium || trialActive;
    }

    public synchronized void markAdFreeShown() {
        adFreeShown = true;
        preferences.put(StringDecoder.decode(""), true);
    }

    public synchronized void markPremiumShown() {
        premiumShown = true;
        preferences.put(StringDecoder.decode(""), true);
    }

    public synchronized boolean isTrialActive() {
        return trialActive;
    }

    public synchronized boolean isPremium() {
        return premium;
    }

    public synchronized void setAdFree(boolean adFree) {
        this.adFree = adFree;
        preferences.put(adFlagKey, this.adFree);
    }

    public synchronized boolean isAdFree() {
        return adFree;
    }
}
