package org.beltavio.wanmenuni.bean;

/**
 * 应用版本信息 (服务器应答, 应用只取整体).
 */
public class AppVersion {
}
