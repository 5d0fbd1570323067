package com.dallatia.camviewplus.usermanager.register.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dallatia.camviewplus.usermanager.register.util.CountryBean;
import com.dallatia.camviewplus.usermanager.register.util.CountryRegionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The region picker: CountryRegionHelper's regions by name; a tap answers result 100 with the
 * chosen name under "countryName".
 */
public class ChooseRegionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        for (CountryBean country : CountryRegionHelper.getCountries()) {
            names.add(country.getName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(100, new Intent().putExtra("countryName", names.get(position)));
            finish();
        });
        setContentView(list);
    }
}
