/*
 * Groups the payment amount, gateway merchant id and request code into one value.
 */
package app.catalog.order.service

data class GooglePaymentRequestParams(val vlPay:Double,val gatewayMerchantId:String,val requestCode:Int)
