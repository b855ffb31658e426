/*
 * Parcelable copy of one License: the name, repository URL and license URL, copied out as plain
 * strings so a list of them can travel in a Bundle. writeToParcel and the private Parcel
 * constructor must use the same field order, name then repoUrl then licenseUrl. Otherwise values
 * come back in the wrong fields.
 */
package com.fenvatia.license.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatia.license.model.License;

public class LicenseItem implements Parcelable {

    /**
     * Android looks up this static CREATOR field to rebuild items from a parcel, including inside
     * LicenseList's typed list.
     */
    public static final Parcelable.Creator<LicenseItem> CREATOR
            = new Parcelable.Creator<LicenseItem>() {
        @Override
        public LicenseItem createFromParcel(Parcel source) {
            return new LicenseItem(source);
        }

        @Override
        public LicenseItem[] newArray(int size) {
            return new LicenseItem[size];
        }
    };
    private String name;

    private String repoUrl;

    private String licenseUrl;

    private LicenseItem(Parcel parcel) {
        this.name = parcel.readString();
        this.repoUrl = parcel.readString();
        this.licenseUrl = parcel.readString();
    }

    /**
     * Reads the URLs once, so the item keeps the strings the enum produced at that moment.
     */
    public LicenseItem(License license) {
        this.name = license.getName();
        this.repoUrl = license.getRepoUrl();
        this.licenseUrl = license.getLicenseUrl();
    }

    public String getName() {
        return this.name;
    }

    public String getLicenseUrl() {
        return this.licenseUrl;
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeString(this.repoUrl);
        parcel.writeString(this.licenseUrl);
    }
}
