/*
 * Declares an empty class with no fields or methods, so an instance holds no data.
 */
package net.lanrolia.mall.entity;

public class NullCollectEntity {
}
