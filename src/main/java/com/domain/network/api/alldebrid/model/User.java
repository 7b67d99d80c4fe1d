/*
 * Holds the AllDebrid account fields and turns them into display text. toShortString and toString
 * both take their premium line from premiumText, so the two stay consistent.
 */
package com.domain.network.api.alldebrid.model;

import java.text.DateFormat;
import java.util.Date;

/**
 * The AllDebrid account; premiumUntil is in seconds since the epoch (0 when not premium).
 */
public class User {
    private String username;
    private String email;
    private boolean isPremium;
    private boolean isSubscribed;
    private boolean isTrial;
    private long premiumUntil;
    private String lang;

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public boolean isTrial() {
        return isTrial;
    }

    public long getPremiumUntil() {
        return premiumUntil;
    }

    public String getLang() {
        return lang;
    }

    /**
     * Shows "No" when the account is not premium or premiumUntil is zero or negative. Otherwise
     * the seconds are multiplied by 1000 into milliseconds for Date, so 86400 becomes 86400000 ms,
     * one day after the epoch, formatted in the default locale's date style.
     */
    private String premiumText() {
        if (!isPremium || premiumUntil <= 0) {
            return "No";
        }
        return DateFormat.getDateInstance().format(new Date(premiumUntil * 1000L));
    }

    public String toShortString() {
        return "Username: " + username + "\nPremium until: " + premiumText();
    }

    @Override
    public String toString() {
        return "Username: '" + username + "', \n" +
                "Email: '" + email + "', \n" +
                "Premium until: " + premiumText() + ", \n" +
                "Trial: " + isTrial;
    }
}
