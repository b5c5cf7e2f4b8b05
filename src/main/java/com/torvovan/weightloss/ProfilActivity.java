/*
 * Shows one profile loaded from the id in the launching intent: name, height in metres, initial
 * and target weight, sex, trend image, BMI with its text band from the imc_desc array, and an
 * ideal weight. The action bar can go back, open AddProfilActivity to edit this profile, or delete
 * the profile with all its data; edit and delete both finish this screen.
 */
package com.torvovan.weightloss;

import android.content.Intent;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.torvovan.weightloss.dao.DataDao;
import com.torvovan.weightloss.dao.ProfilDao;
import com.torvovan.weightloss.entities.Data;
import com.torvovan.weightloss.entities.Profil;
import com.startapp.android.publish.StartAppAd;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ProfilActivity extends ActionBarActivity {

	/**
	 * Replaced in onCreate by the profile read from the database.
	 */
	private Profil profil=new Profil();
	private ProfilDao profilDao;
	private DataDao dataDao;
	private EditText editTextNom;
	private TextView bmiTitle, bmiVal, idealWeight, idealWeightVal, diagnotics;
	private RadioButton radioButtonH, radioButtonF;
	private EditText editTextTaille, editTextPoids, editTextTargetPoids;
	private Imc imc;
	private IdealWeight ideal;
	private ImageView state_img;
	private String[] diagnostic;
	private Typeface myTypeface;
	private StartAppAd startAppAd;
	private Spinner metreSpinner, poid1Spinner, poid2Spinner;

	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.top_items2, menu);
		return super.onCreateOptionsMenu(menu);
	}
	/**
	 * Every item returns true, including ones not matched here.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		// app icon in action bar clicked; go back
		case android.R.id.home: onBackPressed(); break;
		// This screen is finished once the editor starts, so coming back lands on the home screen
		// and reloads the list.
		case R.id.update: 
				Intent intent = new Intent(this, AddProfilActivity.class);
				intent.putExtra("profil", profil.getId());
				startActivity(intent);
				finish();
			break;
		case R.id.delete: 
			// The profile's data rows are removed before the profile itself, so no entries are
			// left pointing at a deleted profile.
			dataDao.deleteByProfil(profil.getId());
			profilDao.deleteOne(profil.getId());
			Toast.makeText(this, "Profil is successful deleted", Toast.LENGTH_SHORT).show();
			finish();
			break;
		}
		return true;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BitmapDrawable bg = (BitmapDrawable)getResources().getDrawable(R.drawable.bg_striped); 
		bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT); 
		getSupportActionBar().setBackgroundDrawable(bg); 

		BitmapDrawable bgSplit = (BitmapDrawable)getResources().getDrawable(R.drawable.bg_striped_split_img); 
		bgSplit.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT); 
		getSupportActionBar().setSplitBackgroundDrawable(bgSplit);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		setTitle(getResources().getString(R.string.dash_btn3));
		
		// The ad library is initialised before the StartAppAd instance is created.
		StartAppAd.init(this, "YOUR_DEVELOPER_ID","YOUR_APP_ID");
		startAppAd = new StartAppAd(this);
		
		setContentView(R.layout.profil);
		diagnostic=getResources().getStringArray(R.array.imc_desc);

		profilDao =new ProfilDao(this); 
		dataDao =new DataDao(this);

		myTypeface = Typeface.createFromAsset(getAssets(), "fonts/openSans.ttf");
		bmiTitle=(TextView) findViewById(R.id.bmiTitle);
		bmiTitle.setTypeface(myTypeface);
		bmiVal=(TextView) findViewById(R.id.bmi_val);
		bmiVal.setTypeface(myTypeface);
		idealWeight=(TextView) findViewById(R.id.idealWeight);
		idealWeight.setTypeface(myTypeface);
		idealWeightVal=(TextView) findViewById(R.id.idealWeightVal);
		idealWeightVal.setTypeface(myTypeface);
		diagnotics=(TextView) findViewById(R.id.diagnotics);
		diagnotics.setTypeface(myTypeface);

		// Get the spinners from the xml.
		metreSpinner = (Spinner) findViewById(R.id.spinner1);
		poid1Spinner = (Spinner) findViewById(R.id.spinner2);
		poid2Spinner = (Spinner) findViewById(R.id.spinner3);
		editTextTaille=(EditText) findViewById(R.id.editTextTaille); 
		editTextPoids=(EditText) findViewById(R.id.editTextPoids);
		editTextTargetPoids=(EditText) findViewById(R.id.editTextTargetPoids);
		editTextNom=(EditText) findViewById(R.id.editTextNom);
		radioButtonH=(RadioButton) findViewById(R.id.radioButtonH);
		radioButtonF=(RadioButton) findViewById(R.id.radioButtonF);

		// Create an ArrayAdapter using the string array and a default spinner layout
		ArrayAdapter<CharSequence> metre = ArrayAdapter.createFromResource(this,
				R.array.metre, R.layout.support_simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		metreSpinner.setAdapter(metre);

		// Create an ArrayAdapter using the string array and a default spinner layout
		ArrayAdapter<CharSequence> kilo = ArrayAdapter.createFromResource(this,
				R.array.kilo, R.layout.support_simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		poid1Spinner.setAdapter(kilo);
		// Both weight spinners share one adapter over the kilo array.
		poid2Spinner.setAdapter(kilo);

		state_img=(ImageView) findViewById(R.id.state_img);

		Intent i=getIntent();
		// The profile id comes in as a long extra named "profil"; 0 is used when it is absent.
		long p= i.getLongExtra("profil", 0);
		profil=profilDao.getOne(p);

		Double t=new Double(profil.getTaille())/100;

		editTextNom=(EditText) findViewById(R.id.editTextNom); 
		editTextNom.setText(profil.getNom());
		metreSpinner=(Spinner) findViewById(R.id.spinner1);
		poid1Spinner=(Spinner) findViewById(R.id.spinner2);
		editTextTaille=(EditText) findViewById(R.id.editTextTaille); 
		// Height is shown in metres: 175 cm gives 1.75, formatted padded and stripped of spaces to
		// "1.75".
		editTextTaille.setText(String.format(Locale.US,"%10.2f",t).replace(" ", ""));
		editTextPoids=(EditText) findViewById(R.id.editTextPoids); 
		editTextTargetPoids=(EditText) findViewById(R.id.editTextTargetPoids); 

		List<Data> compteData=new LinkedList<Data>();
		if(profil!=null)
		{
			// Reading all Data
			compteData=dataDao.getAllByProfil(profil.getId());

			// Index 0 holds the initial weight and index 1 the target, shown as whole kilograms.
			editTextPoids.setText(""+compteData.get(0).getPoids().intValue());
			editTextTargetPoids.setText(""+compteData.get(1).getPoids().intValue());
			// With the target removed, the last two items are the two most recent weights compared
			// for the trend image.
			compteData.remove(1);
			if(compteData.size()>1)
			state_img.setImageResource(State.getState(compteData.get(compteData.size()-2).getPoids(),compteData.get(compteData.size()-1).getPoids()));
			Double taille=new Double(profil.getTaille())/100;
			Double poids= compteData.get(compteData.size()-1).getPoids();
			// Sexe is false only when the stored sex is 0, and true for any other value.
			Boolean sexe=true;
			if(profil.getSex()==0) sexe=false;
			imc = new Imc(taille, poids);
			bmiVal.setText(String.format(Locale.US,"%10.2f",imc.getImc()).replace(" ", ""));
			diagnotics.setText(getDiagnostic(imc.getImc()));
			// IdealWeight is given the height in centimetres, while Imc above gets it in metres.
			ideal = new IdealWeight(new Double(profil.getTaille()),sexe);
			idealWeightVal.setText(ideal.getIdealWeight().intValue()+ " Kg");
		}

		radioButtonH=(RadioButton) findViewById(R.id.radioButtonH);
		radioButtonF=(RadioButton) findViewById(R.id.radioButtonF);
		// Only a stored sex of 1 checks H; every other value checks F.
		if(profil.getSex()==1)
		{
			radioButtonH.setChecked(true);
			radioButtonF.setChecked(false);
		}
		else
		{
			radioButtonF.setChecked(true);
			radioButtonH.setChecked(false);
		}

	}
	/**
	 * Maps a BMI to one of six texts: below 16.5 gives index 0, 16.5–18.5 index 1, above 18.5 to
	 * 25 index 2, above 25 to 30 index 3, above 30 to 35 index 4, above 35 index 5. So 22.5 gives
	 * diagnostic[2], 25.0 still gives index 2, and NaN fails every test and returns "".
	 */
	public String getDiagnostic(Double imc)
	{
		return 	((imc.doubleValue()<16.5)? diagnostic[0]:
			(imc.doubleValue()>=16.5 && imc.doubleValue()<=18.5)? diagnostic[1]: 
				(imc.doubleValue()>18.5 && imc.doubleValue()<=25)? diagnostic[2]:
					(imc.doubleValue()>25 && imc.doubleValue()<=30)? diagnostic[3]:
						(imc.doubleValue()>30 && imc.doubleValue()<=35)? diagnostic[4]:
							(imc.doubleValue()>35)? diagnostic[5]:"");
	}

	/**
	 * These lifecycle overrides only call the superclass.
	 */
	@Override
	protected void onResume() {
		
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
