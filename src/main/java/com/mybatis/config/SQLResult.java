package com.mybatis.config;

import java.io.Serializable;

/**
 * Result of a statement which changes data: resultMessage is a key of the msgs bundle
 */
public class SQLResult implements Serializable {

	private static final long serialVersionUID = -4305826914473128711L;

	private boolean ok;
	private String resultMessage;
	private String stackTrace;

	public SQLResult(boolean ok, String resultMessage, String stackTrace) {
		this.ok = ok;
		this.resultMessage = resultMessage;
		this.stackTrace = stackTrace;
	}

	public boolean isOk() {
		return ok;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public String getStackTrace() {
		return stackTrace;
	}
}
