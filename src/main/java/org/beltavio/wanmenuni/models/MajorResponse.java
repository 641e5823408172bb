/*
 * Wraps a list of majors, copied by the constructor into a new ArrayList.
 */
package org.beltavio.wanmenuni.models;

import java.util.ArrayList;
import java.util.List;

public class MajorResponse {
    public ArrayList<Major> majors;

    public MajorResponse(List<Major> mMajors) {
        majors = new ArrayList<Major>(mMajors);
    }
}
