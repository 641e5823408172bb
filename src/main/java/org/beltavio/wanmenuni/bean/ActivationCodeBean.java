/*
 * Holds the reply of the activation-code call. Gson fills the private fields by reflection, since
 * there are no setters, and body stays null when absent.
 */
package org.beltavio.wanmenuni.bean;

/**
 * 激活码接口的应答, 由 Gson 从整个 ResponseBean 读出.
 */
public class ActivationCodeBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String contextType;
        private String reply;

        public String getContextType() {
            return contextType;
        }

        public String getReply() {
            return reply;
        }
    }
}
