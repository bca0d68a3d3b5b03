package net.lanrolia.mall.common.web;

/**
 * Event: call the page's JavaScript function resultMessage with data. type 1 an uploaded picture,
 * 5 a picked date; result -1 (RESULT_OK) means done.
 */
public class CallBackMessage {
    private final int type;
    private final int result;
    private final String resultMessage;
    private final String data;

    public CallBackMessage(int type, int result, String resultMessage, String data) {
        this.type = type;
        this.result = result;
        this.resultMessage = resultMessage;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public int getResult() {
        return result;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getData() {
        return data;
    }
}
