/*
 * Empty program entry point; main ignores its arguments.
 */
package org.beltavio.wanmenuni.bean;

public class CourseTest {
    public static void main(String[] args) {}
}
