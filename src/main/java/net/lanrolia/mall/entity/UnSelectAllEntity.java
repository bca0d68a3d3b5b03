/*
 * Wraps one public int, isOne, set by the constructor.
 */
package net.lanrolia.mall.entity;

public class UnSelectAllEntity {
    public int isOne;
    public UnSelectAllEntity(int isOne){
        this.isOne = isOne;
    }
}
