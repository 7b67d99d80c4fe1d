/*
 * Holds the Premiumize account fields and formats them for display in toString.
 */
package com.domain.network.api.premiumize.models;

import java.text.DateFormat;
import java.util.Date;

/**
 * The Premiumize account (account/info); premium_until is in seconds since the epoch, and a date in
 * the past means no active subscription.
 */
public class PremiumizeUserInfo {
    private String status;
    private String customer_id;
    private long premium_until;
    private double limit_used;
    private long space_used;

    public String getStatus() {
        return status;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public long getPremium_until() {
        return premium_until;
    }

    public double getLimit_used() {
        return limit_used;
    }

    public long getSpace_used() {
        return space_used;
    }

    @Override
    public String toString() {
        // A positive premium_until is seconds, multiplied by 1000 into milliseconds for Date; zero
        // or less prints "No".
        String premium = premium_until > 0
                ? DateFormat.getDateInstance().format(new Date(premium_until * 1000L))
                : "No";
        // limit_used is treated as a fraction and rounded to a whole percentage, so 0.456 prints
        // as 46%.
        return "Customer ID: '" + customer_id + "', \n" +
                "Premium until: " + premium + ", \n" +
                "Limit used: " + Math.round(limit_used * 100) + "%";
    }
}
