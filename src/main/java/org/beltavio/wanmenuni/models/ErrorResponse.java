/*
 * Error reply whose JSON errors array maps onto a string array.
 */
package org.beltavio.wanmenuni.models;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {
    @SerializedName("errors")
    public String[] errors;
}
