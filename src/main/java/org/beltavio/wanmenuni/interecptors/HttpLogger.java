package org.beltavio.wanmenuni.interecptors;

/**
 * Receives one complete, already formatted request or response block per call.
 */
public interface HttpLogger {

    /**
     * 打印日志记录
     *
     * @param message 日志内容
     */
    void log(String message);

}
