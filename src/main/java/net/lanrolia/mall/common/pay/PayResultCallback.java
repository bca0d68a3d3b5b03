/*
 * Contract through which the payment handler and the broadcast receivers report a payment's final
 * outcome.
 */
package net.lanrolia.mall.common.pay;

public interface PayResultCallback {
    void onSuccess();
    void onFail();
}
