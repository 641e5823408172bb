/*
 * Realm record that stores one course search string under an integer primary key chosen by the
 * caller.
 */
package org.beltavio.wanmenuni.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CourseSearchHistory extends RealmObject {
    /**
     * Realm does not allow two records with the same id.
     */
    @PrimaryKey
    private int id;
    private String searchString;

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public String getSearchString() {
        return searchString;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
