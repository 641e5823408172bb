/*
 * Request body nesting a MobileNumber under the field user.
 */
package org.beltavio.wanmenuni.models;

public class ResendVerificationRequest {
    public MobileNumber user;
}
