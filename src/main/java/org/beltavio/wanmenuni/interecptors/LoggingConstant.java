/*
 * Indent and newline strings shared by the HTTP log builders and the formatter.
 */
package org.beltavio.wanmenuni.interecptors;

public final class LoggingConstant {

    public static final String PRE_PAD_BLANK = "    ";

    public static final String LINE_SEPARATOR = "\n";

    private LoggingConstant() {
    }

}
