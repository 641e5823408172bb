/*
 * Holds one home-page section: a name, a content type, a sort string, and lists of packages and of
 * courses, with each course wrapped in CourseBean.
 */
package org.beltavio.wanmenuni.bean.main;

import com.google.gson.annotations.Expose;

import java.util.List;

import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.SetMealTabBean;

/**
 * 首页的一个版块: 课程包 (contextType "package") 或课程
 */
public class HomePackage {
    @Expose
    private String name;
    @Expose
    private String contextType;
    /**
     * The sort value is kept as a string, not as a number.
     */
    @Expose
    private String sort;
    @Expose
    private List<PackagesBean> packages;
    @Expose
    private List<CourseBean> courses;

    public String getName() {
        return name;
    }

    public String getContextType() {
        return contextType;
    }

    public String getSort() {
        return sort;
    }

    public List<PackagesBean> getPackages() {
        return packages;
    }

    public List<CourseBean> getCourses() {
        return courses;
    }

    /**
     * Adds nothing to SetMealTabBean.PackagesBean, so each entry reads the same "package" JSON
     * key.
     */
    public static class PackagesBean extends SetMealTabBean.PackagesBean {
    }

    public static class CourseBean {
        @Expose
        private Course course;

        public Course getCourse() {
            return course;
        }
    }
}
