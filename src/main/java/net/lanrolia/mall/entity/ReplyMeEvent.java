/*
 * Wraps a public ArrayList of id strings, holding the same list object passed in.
 */
package net.lanrolia.mall.entity;

import java.util.ArrayList;

public class ReplyMeEvent  {
    public ArrayList<String> idList;
    public ReplyMeEvent(ArrayList<String> idList){

        this.idList = idList;
    }

}
