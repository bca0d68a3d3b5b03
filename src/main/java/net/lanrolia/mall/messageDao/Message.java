package net.lanrolia.mall.messageDao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A pushed message kept on the device. type is the read state ("0" unread, "1" read); data is
 * the push payload as JSON.
 */
@Entity
public class Message {
    @Id(autoincrement = true)
    private Long id;
    private String type;
    private String data;

    public Message(Long id, String type, String data) {
        this.id = id;
        this.type = type;
        this.data = data;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
