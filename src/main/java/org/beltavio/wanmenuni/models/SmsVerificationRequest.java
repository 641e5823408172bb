/*
 * Request body nesting an SmsVerification under the field user.
 */
package org.beltavio.wanmenuni.models;

public class SmsVerificationRequest {
    public SmsVerification user;
}
