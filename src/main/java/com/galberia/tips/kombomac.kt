/*
 * Holds two parallel groups of nine values, the second marked by a 2 suffix, plus one combined
 * toplamoran string.
 */
package com.galberia.tips

/**
 * As a data class, equals, hashCode, copy and toString use all nineteen properties; all are var,
 * so changing one alters the hash.
 */
data class kombomac(var kodu: Int, var kazanma: String, var tarih: String, var tahmin: String, var ulke: String, var ilktakimadi: String, var sonrakitakimadi: String, var saat: String, var oran: String, var kodu2: Int, var kazanma2: String, var tarih2: String, var tahmin2: String, var ulke2: String, var ilktakimadi2: String, var sonrakitakimadi2: String, var saat2: String, var oran2: String, var toplamoran: String) {
}
