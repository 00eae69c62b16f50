package cn.calrenor.day.dao;

/**
 * 数据访问对象的公共类型
 */
public interface IDao {
}
