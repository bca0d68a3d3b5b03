/*
 * Groups event types; RefreshEvent is an empty marker that carries no data.
 */
package net.lanrolia.mall.app.home;

public class ClassEvent {
    public static class RefreshEvent {
    }

}
