package dao;

/**
 * Listed among the database's DAO classes with no required type converters; the tree holds no
 * queries for it.
 */
public interface DbConverters {
}
