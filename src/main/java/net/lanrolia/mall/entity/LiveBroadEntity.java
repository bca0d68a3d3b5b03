/*
 * Wraps one public title string, set by the constructor.
 */
package net.lanrolia.mall.entity;

public class LiveBroadEntity {
    public String title;
    public LiveBroadEntity(String title){
        this.title = title;

    }
}
