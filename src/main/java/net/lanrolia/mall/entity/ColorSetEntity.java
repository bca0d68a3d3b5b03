/*
 * Pairs two public strings, from and to, set by the constructor.
 */
package net.lanrolia.mall.entity;

public class ColorSetEntity {
    public String from;
    public String to;
    public ColorSetEntity(String from,String to){
        this.from = from;
        this.to = to;
    }
}
