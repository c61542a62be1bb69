/*
 * Reads every role through the UserInformation.getAllRoles statement, in a short auto-commit
 * session that try-with-resources closes.
 */
package com.mybatis.service;

import com.mybatis.config.ConnectionFactory;
import com.velmeno.core.beans.Role;

import java.io.Serializable;
import java.util.List;

import org.apache.ibatis.session.SqlSession;

public class RoleService implements Serializable {

	private static final long serialVersionUID = 3371602868412447830L;

	public List<Role> getAllRoles() {
		try (SqlSession session = ConnectionFactory.openSession()) {
			return session.selectList("UserInformation.getAllRoles");
		}
	}
}
