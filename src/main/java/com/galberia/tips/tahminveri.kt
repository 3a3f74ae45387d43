/*
 * Holds one tip as read from a Parse record and shown in one row.
 */
package com.galberia.tips

data class tahminveri(var kodu:Int,var kazanma:String, var tarih:String, var tahmin:String,
                      var ulke:String,var ilktakimadi:String,var sonrakitakimadi:String,var saat:String,
                      var oran:String)
