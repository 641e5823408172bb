/*
 * Verification reply with an integer code and a status string.
 */
package org.beltavio.wanmenuni.models;

public class SendVerificationResponse {
    public int code;
    public String status;
}
