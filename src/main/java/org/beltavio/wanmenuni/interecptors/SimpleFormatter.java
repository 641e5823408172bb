/*
 * Formats each record as its time, written as yyyy-MM-dd HH:mm:ss.SSS followed by a space, on one
 * line and the formatted message on the next, each ending in a newline.
 */
package org.beltavio.wanmenuni.interecptors;

import java.text.MessageFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class SimpleFormatter extends Formatter {

    @Override
    public String format(final LogRecord record) {
        final String dateTime = MessageFormat.format("{0, date, yyyy-MM-dd} {0, time, HH:mm:ss.SSS} ",
                new Date(record.getMillis()));

        final String message = formatMessage(record);

        return dateTime + LoggingConstant.LINE_SEPARATOR + message + LoggingConstant.LINE_SEPARATOR;
    }

}
