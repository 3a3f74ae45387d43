/*
 * A screen that only shows activity_hakkimizda; its btnback3 button acts like the system back key.
 */
package com.galberia.tips

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Button

class hakkimizdaActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hakkimizda)

        val btnhak=findViewById<Button>(R.id.btnback3)
        btnhak.setOnClickListener {
            onBackPressed()
        }

    }
}
