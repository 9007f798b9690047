/*
 * Receives a billing id's outcome, either success or cancel.
 */
package com.valvolia.fee;

public interface IPaymentResult {
    void onSuccess(int billingId);

    void onCancel(int billingId);
}
