package net.lanrolia.mall.common.pay;

/**
 * The signed Alipay order string of one order.
 */
public class AliPayInfo {
    private String orderString;

    public String getOrderString() {
        return orderString;
    }
}
