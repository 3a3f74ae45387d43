/*
 * Plain holder of eight mutable, non-null string fields.
 */
package com.galberia.tips

data class canli(var ilk:String,var ikinci:String,var sonucdurum:String,var ilkskor:String,var ikinciskor:String,var kod:String,var iyilkskor:String,var iyikinciskor:String)
