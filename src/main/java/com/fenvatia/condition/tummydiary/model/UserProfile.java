/*
 * A user profile holding a display name, a chosen wc icon, a chosen pill icon and a numeric id.
 * The class is Serializable.
 */
package com.fenvatia.condition.tummydiary.model;

import android.content.Context;

import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.types.PillIcon;
import com.fenvatia.condition.tummydiary.types.WcIcon;

import java.io.Serializable;

public final class UserProfile implements Serializable {

    private String name;
    private WcIcon wcIcon;
    private PillIcon pillIcon;
    /**
     * Stays 0 until setId, so UserProfileList.findById(0) also matches such profiles.
     */
    private int id;

    /**
     * Default profile: the name comes from the default_user_name resource and both icons are
     * DEFAULT.
     */
    public UserProfile(Context context) {
        this(context.getString(R.string.default_user_name), WcIcon.DEFAULT, PillIcon.DEFAULT);
    }

    /**
     * The id is not set here and stays 0 until setId is called.
     */
    public UserProfile(String name, WcIcon wcIcon, PillIcon pillIcon) {
        this.name = name;
        this.wcIcon = wcIcon;
        this.pillIcon = pillIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWcIcon(WcIcon wcIcon) {
        this.wcIcon = wcIcon;
    }

    public void setPillIcon(PillIcon pillIcon) {
        this.pillIcon = pillIcon;
    }

    public WcIcon getWcIcon() {
        return wcIcon;
    }

    public PillIcon getPillIcon() {
        return pillIcon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
