/*
 * Three voucher states, matching the filter values documented for getAllVouchers.
 */
package com.obteria.smou.bicing.api.enums;

public enum VoucherStatus {
    EXPIRED,
    USED,
    UNUSED
}
