/*
 * Keeps a process-wide scratch map for passing the current course, topic, part and two flags
 * between callers. It is one lazily created instance with a single ArrayMap under fixed string
 * keys. Entries stay until they are overwritten, because nothing here removes them. Getters return
 * null, or false for the flags, when a key was never put.
 */
package org.beltavio.wanmenuni.service;

import android.support.v4.util.ArrayMap;

import java.util.Map;

import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.Part;
import org.beltavio.wanmenuni.bean.Topic;

public class TempArrayMap {
    private static final String TOPIC = "topic";
    private static final String COURSE = "course";
    private static final String PART = "part";
    private static final String VIP = "vip";
    private static final String REALNAME = "realname";
    static TempArrayMap instance;
    Map<String, Object> map;

    private TempArrayMap() {
        init();
    }

    public static TempArrayMap getInstance() {
        if (instance == null) {
            instance = new TempArrayMap();
        }
        return instance;
    }

    private void init() {
        map = new ArrayMap<>();
    }

    public void putCourse(Course course) {
        map.put(COURSE, course);
    }

    public void putTopic(Topic topic) {
        map.put(TOPIC, topic);
    }

    public void putPart(Part part) {
        map.put(PART, part);
    }

    public Course getCourse() {
        // A course put as null is stored under the key, so this returns null in that case too. The
        // cast relies on putCourse being the only writer of this key.
        return map.containsKey(COURSE) ? ((Course) map.get(COURSE)) : null;
    }

    public Topic getTopic() {
        return map.containsKey(TOPIC) ? ((Topic) map.get(TOPIC)) : null;
    }

    public Part getPart() {
        return map.containsKey(PART) ? ((Part) map.get(PART)) : null;
    }

    public void setVip(boolean isVip) {
        map.put(VIP, isVip);
    }

    public boolean isVip() {
        // The containsKey check comes first, so a flag that was never set yields false rather than
        // unboxing a missing value.
        return map.containsKey(VIP) && (Boolean) map.get(VIP);
    }

    public void setRealName(boolean isRealName) {
        map.put(REALNAME, isRealName);
    }

    public boolean getRealName() {
        return map.containsKey(REALNAME) && (Boolean) map.get(REALNAME);
    }

}
