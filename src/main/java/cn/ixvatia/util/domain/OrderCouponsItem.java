package cn.ixvatia.util.domain;

/**
 * 确认订单中的优惠券
 */
public class OrderCouponsItem {
}
