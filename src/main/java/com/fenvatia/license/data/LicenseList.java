/*
 * Parcelable, growable list of LicenseItems that is filled with addItem and passed whole through a
 * Bundle. The parcel holds only the typed list. writeToParcel writes it with writeTypedList, and
 * the Parcel constructor reads it back with createTypedArrayList using LicenseItem.CREATOR. Each
 * entry is therefore written and restored by LicenseItem's own parcel methods.
 */
package com.fenvatia.license.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatia.license.model.License;

import java.util.ArrayList;
import java.util.List;

public class LicenseList implements Parcelable {

    protected LicenseList(Parcel in) {
        this.items = in.createTypedArrayList(LicenseItem.CREATOR);
    }

    private List<LicenseItem> items;

    public LicenseList() {
        this.items = new ArrayList<LicenseItem>();
    }

    public int getSize() {
        return this.items.size();
    }

    public LicenseItem getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getSize() - 1.
        return this.items.get(position);
    }

    public void addItem(License license) {
        // Copies the enum constant's name and URLs into a new item before adding it.
        addItem(new LicenseItem(license));
    }

    public void addItem(LicenseItem item) {
        items.add(item);
    }

    public static final Parcelable.Creator<LicenseList> CREATOR = new Parcelable.Creator<LicenseList>() {
        @Override
        public LicenseList createFromParcel(Parcel source) {
            return new LicenseList(source);
        }

        @Override
        public LicenseList[] newArray(int size) {
            return new LicenseList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
    }
}
