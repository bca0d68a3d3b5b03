/*
 * Bundles three public values; the constructor's first argument goes to oneDeletet, then isAll,
 * then unSelectAll. Both flags are boxed Booleans and can be null.
 */
package net.lanrolia.mall.entity;

//全选的处理
public class SelectAllEntity {

    public Boolean isAll;
    public int unSelectAll;
    public Boolean oneDeletet;

    public SelectAllEntity(Boolean deletet,Boolean isAll, int unSelectAll) {
        this.isAll = isAll;
        this.unSelectAll = unSelectAll;
        this.oneDeletet = deletet;
    }
}
