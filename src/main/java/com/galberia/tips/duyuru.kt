/*
 * Pairs two non-null strings, baslik and aciklama, that duyururecycler binds.
 */
package com.galberia.tips

data class duyuru(var baslik:String,var aciklama:String)
