package com.fenvatia.condition.tummydiary.model;

import android.content.Context;

import com.fenvatia.condition.tummydiary.R;
import com.fenvatia.condition.tummydiary.types.PillIcon;
import com.fenvatia.condition.tummydiary.types.WcIcon;

import java.io.Serializable;

/**
 * Serializable, so every field type must itself be serializable.
 */
public final class UserProfile implements Serializable {

    private String name;
    private WcIcon avatar;
    private PillIcon themeColor;
    private int age;

    public UserProfile(Context context) {
        // Default profile uses the localized default name and both DEFAULT icons.
        this(context.getString(R.string.default_user_name), WcIcon.DEFAULT, PillIcon.DEFAULT);
    }

    /**
     * Age is not set here and stays 0 until setAge is called.
     */
    public UserProfile(String name, WcIcon avatar, PillIcon themeColor) {
        this.name = name;
        this.avatar = avatar;
        this.themeColor = themeColor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(WcIcon avatar) {
        this.avatar = avatar;
    }

    public void setThemeColor(PillIcon themeColor) {
        this.themeColor = themeColor;
    }

    public WcIcon getAvatar() {
        return avatar;
    }

    public PillIcon getThemeColor() {
        return themeColor;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
