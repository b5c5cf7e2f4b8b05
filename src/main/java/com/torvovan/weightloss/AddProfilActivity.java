/*
 * Form for creating or editing a profile's name, height, sex, current weight and target weight.
 * onCreate looks up the profile whose id arrives in the "profil" intent extra; when one is found,
 * it loads that profile's Data list into datas and fills the fields from it. The OK menu item
 * checks that all four text fields are filled, then either inserts a new Profil with two Data
 * records or updates the loaded profile and the first two entries of datas, and closes the screen.
 * Whether profil is null after onCreate is what decides between the insert and the update paths.
 */
package com.torvovan.weightloss;

import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class AddProfilActivity extends ActionBarActivity {

	/**
	 * Null when the screen creates a new profile; otherwise it holds the profile being edited, as
	 * loaded in onCreate and reassigned after each update.
	 */
	private Profil profil;
	private Spinner metreSpinner;
	private Spinner poid1Spinner;
	private Spinner poid2Spinner;
	private EditText editTextTaille;
	private EditText editTextPoids;
	private EditText editTextTargetPoids;
	private EditText editTextNom;
	private RadioButton radioButtonH;
	private RadioButton radioButtonF;
	private ProfilDao profilDao;
	private DataDao dataDao;
	/**
	 * In edit mode this is replaced by getAllByProfil; entry 0 is treated as the current weight
	 * and entry 1 as the target weight, both when filling the fields and when saving.
	 */
	private List<Data> datas=new LinkedList<Data>();
	private StartAppAd startAppAd;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.ok_item, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The Up button closes the form without saving anything.
		case android.R.id.home:	finish();break;
		case R.id.action_ok:
		{	if(editTextTaille.getText().toString().replace(" ", "").equals("") || editTextNom.getText().toString().replace(" ", "").equals("") || 
					editTextPoids.getText().toString().replace(" ", "").equals("") || editTextTargetPoids.getText().toString().replace(" ", "").equals(""))
				Toast.makeText(this,R.string.toast_valid, Toast.LENGTH_SHORT).show();
			else{
				Double poids=new Double(editTextPoids.getText().toString());
				Double targetPoids=new Double(editTextTargetPoids.getText().toString());
				Double taille=new Double(editTextTaille.getText().toString());
				String nom=editTextNom.getText().toString();
				// Stays false unless the H button is checked, so a form with neither button
				// checked is stored as sex 0.
				Boolean sexe= false;
				if (radioButtonH.isChecked())
					sexe=true;
				
				/* height is stored in centimeters; only the meter unit needs converting, in decimal
				 * so that 1.15 gives 115 and not 114.99999999999999 */
				if(metreSpinner.getSelectedItemPosition()==0)
					taille=BigDecimal.valueOf(taille).movePointRight(2).doubleValue();
				if (profil==null)
				{
					// The height is truncated to whole centimetres, so 175.6 typed in the
					// centimetre unit is stored as 175; sex is stored as 1 for H and 0 otherwise.
					Profil p = new Profil(new Long(0),nom,taille.intValue(),(!sexe?0:1));
					// The instance returned by saveOne, not the local one, is attached to both
					// weight records.
					p = profilDao.saveOne(p);
					// Marker 0 tags the current-weight record and marker 1 the target-weight
					// record; both are stamped with the present time.
					dataDao.saveOne(new Data(new Long(0), p, new Date(),poids, "", 0.0,0));
					dataDao.saveOne(new Data(new Long(0), p, new Date(),targetPoids, "", 0.0,1));
				}else
				{
					Data data1=datas.get(0);
					Data data2=datas.get(1);
					profil.setNom(nom);
					profil.setTaille(taille.intValue());
					profil.setSex((!sexe?0:1));
					// The profile returned by updateOne replaces the field so later code works
					// with the stored version.
					profil=profilDao.updateOne(profil);
					data1.setPoids(poids);
					dataDao.updateOne(data1);
					data2.setPoids(targetPoids);
					dataDao.updateOne(data2);
				}
				finish();
			}break;}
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
		setTitle(getResources().getString(R.string.new_profil));
		StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		startAppAd = new StartAppAd(this);
		setContentView(R.layout.addprofil);
		profilDao= new ProfilDao(this);
		dataDao= new DataDao(this);
		// The lookup uses 0 when the extra is absent; a null result puts the screen in create
		// mode, which affects both the title and what OK does.
		profil=profilDao.getOne(getIntent().getLongExtra("profil",new Long(0)));
		if (profil!=null)setTitle(getResources().getString(R.string.update_profil));
		metreSpinner=(Spinner)findViewById(R.id.spinner1);
		poid1Spinner=(Spinner)findViewById(R.id.spinner2);
		poid2Spinner=(Spinner)findViewById(R.id.spinner3);
		editTextTaille=(EditText)findViewById(R.id.editTextTaille);
		editTextPoids=(EditText)findViewById(R.id.editTextPoids);
		editTextTargetPoids=(EditText)findViewById(R.id.editTextTargetPoids);
		editTextNom=(EditText)findViewById(R.id.editTextNom);
		radioButtonH=(RadioButton)findViewById(R.id.radioButtonH);
		radioButtonF=(RadioButton)findViewById(R.id.radioButtonF);
		ArrayAdapter<CharSequence> metre=ArrayAdapter.createFromResource(this,R.array.metre,R.layout.support_simple_spinner_dropdown_item);
		metreSpinner.setAdapter(metre);
		ArrayAdapter<CharSequence> kilo=ArrayAdapter.createFromResource(this,R.array.kilo,R.layout.support_simple_spinner_dropdown_item);
		poid1Spinner.setAdapter(kilo);
		poid2Spinner.setAdapter(kilo);
		if (profil!=null){
				datas=dataDao.getAllByProfil(profil.getId());
				// Stored centimetres are shown in metres, so 175 is displayed as "1.75"; on save,
				// the default unit position 0 multiplies it back to 175.
				Double taille=new Double(profil.getTaille())/100;
				editTextTaille.setText(""+taille);
				// Weights are shown in full, so 72.6 appears as "72.6" and is saved back unchanged.
				editTextPoids.setText(""+datas.get(0).getPoids());
				editTextTargetPoids.setText(""+datas.get(1).getPoids());
				editTextNom.setText(profil.getNom());
				// Sex 0 checks F, and any other stored value checks H, matching the 0/1 mapping
				// used when saving.
				radioButtonF.setChecked(profil.getSex()==0);
				radioButtonH.setChecked(profil.getSex()!=0);
			}
			// Each click listener checks its own button and clears the other, so at most one sex
			// stays selected.
			radioButtonH.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(radioButtonF.isChecked())radioButtonF.setChecked(false);
					radioButtonH.setChecked(true);
				}
			});
			radioButtonF.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(radioButtonH.isChecked())radioButtonH.setChecked(false);
					radioButtonF.setChecked(true);
				}
			});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	public void onDestroy() {
		super.onDestroy();
    }
	
}
