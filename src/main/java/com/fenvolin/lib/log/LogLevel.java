package com.fenvolin.lib.log;

/**
 * 日志级别, from the most detailed to the most severe.
 */
public enum LogLevel {
	VERBOSE("VERBOSE"), DEBUG("DEBUG"), INFO("INFO"), WARN("WARN"), ERROR("ERROR");

	private final String name;

	LogLevel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
