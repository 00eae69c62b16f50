/*
 * Abstract common parent of the DAO classes, declaring nothing beyond IDao.
 */
package cn.calrenor.day.dao;

public abstract class BaseDao implements IDao {
}
