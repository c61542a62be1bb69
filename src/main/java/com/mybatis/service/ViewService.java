/*
 * Runs View.getRows and View.getRowCount, each in its own auto-commit session. ViewDataModel
 * passes one map to both, so the page of rows and the total count see the same filters, sort and
 * view.
 */
package com.mybatis.service;

import com.mybatis.config.ConnectionFactory;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;

/**
 * Rows of the data views (VW_TASKS, VW_USER_ACTIVITY), one page at a time
 */
public class ViewService implements Serializable {

	private static final long serialVersionUID = -7811946011412618950L;

	public List<Map<String, Object>> getRows(Map<String, Object> params) {
		try (SqlSession session = ConnectionFactory.openSession()) {
			return session.selectList("View.getRows", params);
		}
	}

	public int getRowCount(Map<String, Object> params) {
		try (SqlSession session = ConnectionFactory.openSession()) {
			return session.<Integer>selectOne("View.getRowCount", params);
		}
	}
}
