/*
 * Request body carrying one mobile_number string.
 */
package org.beltavio.wanmenuni.models;

public class SendVerificationRequest {
    public String mobile_number;
}
