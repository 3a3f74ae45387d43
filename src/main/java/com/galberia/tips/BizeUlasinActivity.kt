/*
 * Shows a form whose four text fields are combined into one Parse object of class "Mesajlar" and
 * saved in the background, and then reports the result with a Toasty message. The fields are read
 * only when the send button is clicked, so the saved values are whatever the user typed at that
 * moment. On success the activity starts SolMenuActivity; on failure it stays on the form so the
 * user can send again.
 */
package com.galberia.tips

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.SaveCallback
import es.dmoral.toasty.Toasty

class BizeUlasinActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bize_ulasin)
        val geriButon = findViewById<Button>(R.id.btnback2)
        geriButon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Delegates to the default back handling, so this button behaves the same as the
                // device back key.
                onBackPressed();
            }
        })

        val gonderbtn = findViewById<Button>(R.id.btn_gonder_ulasin)
        gonderbtn.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                // A new ParseObject is made on each click, so every press saves a separate object
                // even if the text has not changed.
                val mesajlar = ParseObject("Mesajlar")

                val soyad = findViewById<EditText>(R.id.etsoyad_ulasin).text.toString()
                // The two name fields are joined with one space, etad first and then etsoyad; "A"
                // and "B" give "A B", and two empty fields give a single space.
                val adsoyad = findViewById<EditText>(R.id.etad_ulasin).text.toString() + " " + soyad
                val email = findViewById<EditText>(R.id.etemail_ulasin).text.toString()
                val metin = findViewById<EditText>(R.id.etmetin_ulasin).text.toString()

                mesajlar.put("adsoyad", adsoyad)
                mesajlar.put("kimdenmail", email)
                mesajlar.put("metin", metin)

                // The callback runs after the save finishes, and e is null exactly when the save
                // succeeded.
                mesajlar.saveInBackground(object : SaveCallback {
                    override fun done(e: ParseException?) {
                        if (e == null) {
                            Toasty.success(
                                this@BizeUlasinActivity,
                                "Mesajınız başarıyla gönderildi.Cevap mail adresinize gönderilecektir",
                                Toast.LENGTH_LONG,
                                true
                            ).show();
                            // SolMenuActivity is started on top and this activity is not finished,
                            // so pressing back returns to the filled form.
                            val i = Intent(this@BizeUlasinActivity, SolMenuActivity::class.java)
                            startActivity(i);
                        } else
                            Toasty.error(
                                this@BizeUlasinActivity,
                                "Mesaj gönderimi başarısız.",
                                Toast.LENGTH_LONG,
                                true
                            ).show();

                    }

                })
            }

        })
    }

}
