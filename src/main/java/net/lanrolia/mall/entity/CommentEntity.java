/*
 * The 0/1 flag fields are turned into booleans on read: any non-zero value counts as true, and
 * setLike writes back 1 or 0. setLike and setLike_num are separate, so a like toggle has to update
 * both for the count and the flag to agree.
 */
package net.lanrolia.mall.entity;

/**
 * One reply of an article, as the reply list sends it. The like and official flags arrive as
 * 0/1 ints, like the article's is_like.
 */
public class CommentEntity {
    private int community_reply_id;
    private String user_portrait;
    private String user_nick_name;
    private long create_time;
    private String reply_content;
    private int user_id;
    private int like_num;
    private int is_like;
    private int is_official;

    public int getCommunity_reply_id() {
        return community_reply_id;
    }

    public String getUser_portrait() {
        return user_portrait;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getReply_content() {
        return reply_content;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public boolean isLike() {
        return is_like != 0;
    }

    public void setLike(boolean like) {
        // Example: setLike(true) stores 1, and isLike then returns true.
        is_like = like ? 1 : 0;
    }

    public boolean isOfficial() {
        return is_official != 0;
    }

    @Override
    public String toString() {
        // Prints the ids, name, text and raw flag ints, leaving out the portrait and create_time.
        return "CommentEntity{community_reply_id=" + community_reply_id + ", user_id=" + user_id
                + ", user_nick_name='" + user_nick_name + "', reply_content='" + reply_content
                + "', like_num=" + like_num + ", is_like=" + is_like + ", is_official=" + is_official + "}";
    }
}
