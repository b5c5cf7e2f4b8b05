/*
 * Screen for entering or correcting a single weight record for an existing profile. onCreate reads
 * the profile from the "profil" extra and a record from the "data" extra, then shows the profile's
 * name, its height in metres and its sex, along with the record's weight if one was found. The OK
 * item requires only the weight field; it updates the loaded record when d is non-null, otherwise
 * it inserts a new one, and then it closes. The field d therefore carries the insert-or-update
 * decision from onCreate to the menu handler.
 */
package com.torvovan.weightloss;

import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.torvovan.weightloss.dao.DataDao;
import com.torvovan.weightloss.dao.ProfilDao;
import com.torvovan.weightloss.entities.Data;
import com.torvovan.weightloss.entities.Profil;
import com.startapp.android.publish.StartAppAd;

import java.util.Date;
import java.util.Locale;

public class EntreeActivity extends ActionBarActivity{

	private Profil profil;
	private Spinner metreSpinner;
	private Spinner poid1Spinner;
	private EditText editTextTaille;
	private EditText editTextPoids;
	private EditText editTextProfil;
	private RadioButton radioButtonH;
	private RadioButton radioButtonF;
	private ProfilDao profilDao;
	private DataDao dataDao;
	private StartAppAd startAppAd;
	/**
	 * Record being edited; it is null until a lookup or a save sets it, and null selects the
	 * insert path.
	 */
	private Data d;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.ok_item, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up goes through onBackPressed, which here only delegates to the superclass, so
			// nothing is saved.
			onBackPressed();
			break;
		case R.id.action_ok:
		{
			// Only the weight is validated, because the profile fields on this screen are filled
			// from stored data.
			if(editTextPoids.getText().toString().replace(" ", "").equals(""))
				Toast.makeText(this,R.string.toast_valid, Toast.LENGTH_SHORT).show();
			else
			{
				Double poids=new Double(editTextPoids.getText().toString());
				if(d != null)
				{
					d.setPoids(poids);
					dataDao.updateOne(d);
				}
				else
				{
					// A new record gets id 0, the current time and marker 2, which sets it apart
					// from the profile's two records that use markers 0 and 1; it is kept in d.
					d = new Data(new Long(0), profil, new Date(),poids, "", 0.0, 2);
					dataDao.saveOne(d);
				}
				finish();
			}
			break;}
		default:
			break;
		}
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BitmapDrawable bg = (BitmapDrawable) getResources().getDrawable(R.drawable.bg_striped);
		bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		getSupportActionBar().setBackgroundDrawable(bg);
		BitmapDrawable bgSplit = (BitmapDrawable) getResources().getDrawable(R.drawable.bg_striped_split_img);
		bgSplit.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		getSupportActionBar().setSplitBackgroundDrawable(bgSplit);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		setTitle(getResources().getString(R.string.dash_btn1));
		StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		startAppAd = new StartAppAd(this);
		setContentView(R.layout.add_entree);
		profilDao= new ProfilDao(this);
		dataDao = new DataDao(this);
		profil=profilDao.getOne(getIntent().getLongExtra("profil",new Long(0)));
		Long tdata = getIntent().getLongExtra("data",new Long(0));
		// Negative ids are clamped to 0 before the lookup.
		if(tdata < 0) tdata = new Long(0);
		d = dataDao.getOne(tdata);
		// The profile must exist, because its height and name are read here without a null check;
		// 180 cm becomes 1.8.
		Double t = new Double(profil.getTaille())/100;
		editTextProfil=(EditText)findViewById(R.id.editTextNom);
		editTextProfil.setText(profil.getNom());
		metreSpinner=(Spinner)findViewById(R.id.spinner1);
		poid1Spinner=(Spinner)findViewById(R.id.spinner2);
		editTextTaille=(EditText)findViewById(R.id.editTextTaille);
		// "%10.2f" pads the value to ten characters with leading spaces, which are then stripped,
		// and Locale.US forces a dot as the separator, so 1.8 appears as "1.80".
		editTextTaille.setText(String.format(Locale.US, "%10.2f", t).replace(" ", ""));
		editTextPoids=(EditText)findViewById(R.id.editTextPoids);
		editTextPoids.requestFocus();
		// An existing weight is shown in full, so confirming it unchanged keeps its decimals.
		if(d != null)
			editTextPoids.setText(""+d.getPoids());
		radioButtonH=(RadioButton)findViewById(R.id.radioButtonH);
		radioButtonF=(RadioButton)findViewById(R.id.radioButtonF);
		// Only sex 1 checks H; any other stored value checks F.
		if (profil.getSex() == 1)
			radioButtonH.setChecked(true);
		else
			radioButtonF.setChecked(true);
		ArrayAdapter<CharSequence> metre=ArrayAdapter.createFromResource(this,R.array.metre,R.layout.support_simple_spinner_dropdown_item);
		metreSpinner.setAdapter(metre);
		ArrayAdapter<CharSequence> kilo=ArrayAdapter.createFromResource(this,R.array.kilo,R.layout.support_simple_spinner_dropdown_item);
		poid1Spinner.setAdapter(kilo);
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
	}
	
	public void onDestroy() 
	{
		super.onDestroy();
    }
}
