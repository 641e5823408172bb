/*
 * Holds one mobile_number string, nested under user in resend requests.
 */
package org.beltavio.wanmenuni.models;

public class MobileNumber {
    public String mobile_number;
}
