/*
 * Builds the one SqlSessionFactory lazily from mybatis-config.xml. On that first build it runs
 * schema.sql through a ScriptRunner over an auto-commit session, so the database exists before any
 * caller gets the factory. openSession then hands out auto-commit sessions from it, and the
 * services shown open their sessions this way.
 */
package com.mybatis.config;

import java.io.Reader;
import java.sql.Connection;

import org.apache.ibatis.io.Resources;
import org.apache.ibatis.jdbc.ScriptRunner;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.log4j.Logger;

/**
 * The one SqlSessionFactory of the application, built from mybatis-config.xml. The embedded
 * database is created from schema.sql when the factory is first built.
 */
public class ConnectionFactory {

	private static transient Logger logger = Logger.getLogger(ConnectionFactory.class);

	private static SqlSessionFactory sqlSessionFactory;

	private ConnectionFactory() {
	}

	/**
	 * Synchronized so that two first callers cannot both build the factory and run the schema
	 * twice. The field is set only after the script succeeds, so a failed build leaves it null and
	 * the next call tries again. Any failure while reading, building or running the script is
	 * wrapped in an IllegalStateException.
	 */
	public static synchronized SqlSessionFactory getSqlSessionFactory() {
		if (sqlSessionFactory == null) {
			try (Reader config = Resources.getResourceAsReader("mybatis-config.xml")) {
				SqlSessionFactory factory = new SqlSessionFactoryBuilder().build(config);
				try (SqlSession session = factory.openSession(true); Reader schema = Resources.getResourceAsReader("schema.sql")) {
					Connection connection = session.getConnection();
					ScriptRunner runner = new ScriptRunner(connection);
					runner.setLogWriter(null);
					runner.setStopOnError(true);
					runner.runScript(schema);
				}
				sqlSessionFactory = factory;
				logger.info("database created");
			} catch (Exception e) {
				throw new IllegalStateException("the database could not be created", e);
			}
		}
		return sqlSessionFactory;
	}

	/**
	 * A session which commits each statement
	 */
	public static SqlSession openSession() {
		return getSqlSessionFactory().openSession(true);
	}
}
