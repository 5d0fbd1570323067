/*
 * Builds its list in code, with no layout file. The region names are read once, and that same list
 * backs both the adapter and the tap handler, so a tapped row's position indexes the name shown on
 * it.
 */
package com.dallatia.camviewplus.usermanager.register.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.dallatia.camviewplus.usermanager.register.util.CountryRegionHelper

/**
 * The region picker: CountryRegionHelper's regions by name; a tap answers result 100 with the
 * chosen name under "countryName".
 */
class ChooseRegionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val names = CountryRegionHelper.getCountries().map { it.name }
        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(this@ChooseRegionActivity, android.R.layout.simple_list_item_1, names)
            setOnItemClickListener { _, _, position, _ ->
                setResult(100, Intent().putExtra("countryName", names[position]))
                // Closing right after setResult hands the chosen name straight back to the caller.
                finish()
            }
        })
    }
}
