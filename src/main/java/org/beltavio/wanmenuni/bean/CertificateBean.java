/*
 * A certificate list read as a whole response. Each entry has a background image and a pass flag.
 */
package org.beltavio.wanmenuni.bean;

import java.util.List;

/**
 * 证书列表应答, 由 Gson 从整个 ResponseBean 读出.
 */
public class CertificateBean {
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {
        private String backgroundImage;
        /**
         * Despite its name, this holds a whole Course object and not an id string.
         */
        private Course courseId;
        private boolean isPass;

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public Course getCourseId() {
            return courseId;
        }

        public boolean isIsPass() {
            return isPass;
        }
    }
}
