/*
 * Holds a mobile_number and the sms_code entered for it.
 */
package org.beltavio.wanmenuni.models;

public class SmsVerification {
    public String mobile_number;
    public String sms_code;
}
