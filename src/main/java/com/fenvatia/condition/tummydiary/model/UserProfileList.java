package com.fenvatia.condition.tummydiary.model;

import com.fenvatia.condition.tummydiary.model.collection.BaseList;

public class UserProfileList extends BaseList<UserProfile> {

    /**
     * Returns the first profile with that id, or null; id 0 also matches profiles never given
     * one.
     */
    public UserProfile findById(int id) {
        for (UserProfile profile : getItems()) {
            if (profile.getId() == id) {
                return profile;
            }
        }

        return null;
    }
}
