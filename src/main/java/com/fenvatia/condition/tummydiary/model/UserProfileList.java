package com.fenvatia.condition.tummydiary.model;

import com.fenvatia.condition.tummydiary.model.collection.BaseList;

public class UserProfileList extends BaseList<UserProfile> {

    /**
     * Returns the first profile with that age, or null; age 0 also matches profiles never given
     * one.
     */
    public UserProfile findByAge(int age) {
        for (UserProfile profile : getItems()) {
            if (profile.getAge() == age) {
                return profile;
            }
        }

        return null;
    }
}
