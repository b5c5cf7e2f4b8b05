/*
 * Hosts the app's home screen: a spinner of saved profiles, the selected profile's initial, target
 * and latest weights with its BMI, and buttons that open the entry, statistics and profile screens
 * for that profile. The spinner listener keeps the field p and the saved last-profile id in step,
 * and every navigation button reads p. A reminder dialog stores an on/off state and a frequency
 * index in shared preferences and drives the static alarm through charger, planifierAlarm,
 * onTimeSet and sauver. The alarm is persisted as a serialized object in a private file and
 * scheduled as one wake-up broadcast to AlarmReceiver.
 */
package com.torvovan.weightloss;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.torvovan.weightloss.alarm.Alarm;
import com.torvovan.weightloss.alarm.AlarmReceiver;
import com.torvovan.weightloss.dao.DataDao;
import com.torvovan.weightloss.dao.ProfilDao;
import com.torvovan.weightloss.entities.Data;
import com.torvovan.weightloss.entities.Profil;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.splash.SplashConfig;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends ActionBarActivity implements TimePickerDialog.OnTimeSetListener{

	private ProfilDao profilDao;
	private DataDao dataDao;
	/**
	 * Profiles in the order profilDao.getAll returned them; getSelectedProfil indexes a fresh copy
	 * by spinner position, so that order must match the adapter built from profilName.
	 */
	private List<Profil> listProfils=new LinkedList<Profil>();
	private List<String> profilName=new LinkedList<String>();
	/**
	 * Currently selected profile, replaced by each spinner selection; it is null when
	 * getSelectedProfil finds no selected position.
	 */
	private Profil p= new Profil();

	private Spinner frequenceSpinner;
	private ToggleButton toggleButton;
	private Spinner spinnerProfile;
	private ImageView state_img, buttonEdit;
	private TextView bmiTitle, bmiVal, initialWeight, initialWeightVal, targetWeight,targetWeightVal;
	private TextView home_addEntry, home_statistic, home_info, home_reminder;

	private Typeface myTypeface;
	private Imc imc;
	/**
	 * Request code shared by cancelAlarm and planifierAlarm, so both build a matching
	 * PendingIntent and a new schedule replaces the previous one.
	 */
	public static final int ALARM_ID= 323456758;
	/**
	 * Static and null until charger runs; planifierAlarm and onTimeSet read it, so charger must be
	 * called before them.
	 */
	static Alarm alarm;
	private ArrayAdapter<String> profils;
	/**
	 * Id of the profile selected last time; 0 means no id was saved and the first profile is used.
	 */
	private int lastProfil;
	private SharedPreferences prefs;
	private StartAppAd startAppAd = null;

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.top_items, menu);
		return true;
	}
	/**
	 * Only the about item opens a screen, but true is returned for every item.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		switch(item.getItemId()) {
		case R.id.about: 
			Intent intent1 = new Intent(this, InfoActivity.class);
			startActivity(intent1);
			break;
		}
		return true;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		// The ad library is initialised before the splash and the StartAppAd instance use it.
		StartAppAd.init(this, "YOUR_DEVELOPER_ID","YOUR_APP_ID");
		StartAppAd.showSplash(this, savedInstanceState,
				new SplashConfig()
				.setTheme(SplashConfig.Theme.SKY)
				.setAppName(getResources().getString(R.string.app_name))
				.setLogo(R.drawable.ic_launcher)
				.setOrientation(SplashConfig.Orientation.PORTRAIT)
				);
		startAppAd = new StartAppAd(this);
		startAppAd.showAd();
		startAppAd.loadAd(); // Load an Ad
		setContentView(R.layout.activity_main);

		// The stripe bitmap is repeated on both axes to fill the action bar instead of being
		// stretched.
		BitmapDrawable bg = (BitmapDrawable)getResources().getDrawable(R.drawable.bg_striped); 
		bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT); 
		getSupportActionBar().setBackgroundDrawable(bg); 

		BitmapDrawable bgSplit = (BitmapDrawable)getResources().getDrawable(R.drawable.bg_striped_split_img); 
		bgSplit.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT); 
		getSupportActionBar().setSplitBackgroundDrawable(bgSplit);

		prefs= this.getSharedPreferences("com.torvovan.weightloss", Context.MODE_PRIVATE);
		myTypeface = Typeface.createFromAsset(getAssets(), "fonts/openSans.ttf");
		// The id is stored as a string, so it is parsed here; the "0" default maps to the
		// no-profile case in updateProfils.
		lastProfil=Integer.valueOf(prefs.getString("com.torvovan.weightloss.lastProfil", "0"));

		state_img=(ImageView) findViewById(R.id.state_img);

		spinnerProfile= (Spinner) findViewById(R.id.spinnerProfile); 
		spinnerProfile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

				// Runs after every selection, including the one made by setSelection in
				// updateProfils and onResume, so the figures below refresh whenever the list is
				// rebuilt.
				p=getSelectedProfil();
				List<Data> compteData=new LinkedList<Data>();

				// Setting active profil
				if(p!=null)
				{
					// Saving the id lets the next launch reselect this profile through
					// updateProfils.
					prefs.edit().putString("com.torvovan.weightloss.lastProfil", ""+p.getId() ).commit();

					// Reading all Datas
					compteData=dataDao.getAllByProfil(p.getId());
					// The list is read as initial weight at index 0, target weight at index 1,
					// then logged entries; with no data the previous figures stay on screen.
					if(compteData.size()>0)
					{
						initialWeightVal.setText(compteData.get(0).getPoids().intValue()+ " Kg");
						targetWeightVal.setText(compteData.get(1).getPoids().intValue()+ " Kg");
						// Dropping the target leaves initial weight plus entries, so the last two
						// items are the two most recent weights passed to State.getState.
						compteData.remove(1);
						if(compteData.size()>1)
							state_img.setImageResource(State.getState(compteData.get(compteData.size()-2).getPoids(),compteData.get(compteData.size()-1).getPoids()));
						// Height is stored in centimetres and passed in metres: 180 becomes 1.8,
						// and the BMI uses the latest weight.
						Double taille=new Double(p.getTaille())/100;
						Double poids= compteData.get(compteData.size()-1).getPoids();
						imc = new Imc(taille, poids);
						// The padded format is stripped of spaces: 23.148 formats as "     23.15"
						// and shows as "23.15".
						bmiVal.setText(String.format(Locale.US,"%10.2f",imc.getImc()).replace(" ", ""));
					}	    	 
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});

		buttonEdit=(ImageView) findViewById(R.id.imageEdit);
		bmiTitle=(TextView) findViewById(R.id.bmiTitle);
		bmiTitle.setTypeface(myTypeface);
		bmiVal=(TextView) findViewById(R.id.bmi_val);
		bmiVal.setTypeface(myTypeface);
		initialWeight=(TextView) findViewById(R.id.initialWeight);
		initialWeight.setTypeface(myTypeface);
		initialWeightVal=(TextView) findViewById(R.id.initialWeightVal);
		initialWeightVal.setTypeface(myTypeface);
		targetWeight=(TextView) findViewById(R.id.targetWeight);
		targetWeight.setTypeface(myTypeface);
		targetWeightVal=(TextView) findViewById(R.id.targetWeightVal);
		targetWeightVal.setTypeface(myTypeface);
		home_addEntry=(TextView) findViewById(R.id.home1);
		home_statistic=(TextView) findViewById(R.id.home2);
		home_info=(TextView) findViewById(R.id.home3);
		home_reminder=(TextView) findViewById(R.id.home4);

		// Both DAOs must exist before updateProfils, which queries profilDao, and before the
		// spinner listener, which uses dataDao once a selection is delivered.
		profilDao =new ProfilDao(this); 
		dataDao =new DataDao(this);

		updateProfils();
		home_addEntry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each home button refuses to open its screen until a profile is selected and the
				// spinner holds at least one name.
				if(p==null || spinnerProfile.getCount()<=0)
					Toast.makeText(MainActivity.this, "please choose a profil", Toast.LENGTH_SHORT).show();
				else
				{
					Intent intent2 = new Intent(MainActivity.this, EntreeActivity.class);
					intent2.putExtra("profil", p.getId());
					// A data id of 0 is passed with the profile id to open EntreeActivity.
					intent2.putExtra("data", new Long(0));
					startActivity(intent2);
				}
			}
		});

		home_statistic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(p==null || spinnerProfile.getCount()<=0)
					Toast.makeText(MainActivity.this, "please choose a profil", Toast.LENGTH_SHORT).show();
				else
				{
					Intent intent3 = new Intent(MainActivity.this, StatActivity.class);
					intent3.putExtra("profil",p.getId());
					startActivity(intent3);
				}
			}
		});

		home_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(p==null || spinnerProfile.getCount()<=0)
					Toast.makeText(MainActivity.this, "please choose a profil", Toast.LENGTH_SHORT).show();
				else
				{
					Intent intent4 = new Intent(MainActivity.this, ProfilActivity.class);
					intent4.putExtra("profil", p.getId());
					startActivity(intent4);
				}

			}
		});

		home_reminder.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				View v1 = LayoutInflater.from(MainActivity.this).inflate(R.layout.reminder, null);
				toggleButton=(ToggleButton) v1.findViewById(R.id.toggleButtonR);
				frequenceSpinner=(Spinner) v1.findViewById(R.id.spinner1);
				// Create an ArrayAdapter using the string array and a default spinner layout
				ArrayAdapter<CharSequence> frequence = ArrayAdapter.createFromResource(MainActivity.this,
						R.array.reminder, R.layout.support_simple_spinner_dropdown_item);
				// Apply the adapter to the spinner
				frequenceSpinner.setAdapter(frequence);

				// State (1 means on) and the frequency position are saved as strings and parsed
				// back here to preset the dialog.
				int state= Integer.valueOf(prefs.getString("com.torvovan.weightloss.state", "0"));
				int item= Integer.valueOf(prefs.getString("com.torvovan.weightloss.item", "0"));
				if(state==1) toggleButton.setChecked(true);
				frequenceSpinner.setSelection(item);
				AlertDialog.Builder helpBuilder = 
						new AlertDialog.Builder(MainActivity.this);
				helpBuilder.setView(v1).setTitle(MainActivity.this.getResources().getString(R.string.dash_btn4))
				.setPositiveButton(R.string.dialog_ok,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						int state=0;
						int item = frequenceSpinner.getSelectedItemPosition();
						if(toggleButton.isChecked()) state=1;
						// Order matters: charger loads or defaults the alarm, planifierAlarm
						// schedules it at that time, and the picker opens on it so onTimeSet can
						// reschedule with the chosen time.
						if(state==1) {
							charger();
							planifierAlarm();
							new TimePickerDialog(MainActivity.this, MainActivity.this, alarm.getHeure().hour, alarm.getHeure().minute, true).show();
						}
						else
						{
							cancelAlarm();
						}
						// Both values are saved whenever OK is pressed, so the dialog reopens with
						// the last choice even when the reminder is off.
						prefs.edit().putString("com.torvovan.weightloss.state", ""+state ).commit();
						prefs.edit().putString("com.torvovan.weightloss.item", ""+item ).commit();
					}
				}).create().show();
			}
		});

		// Setting profil button
		buttonEdit.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				Intent intent5 = new Intent(MainActivity.this, AddProfilActivity.class);
				// Opens AddProfilActivity with the int 1 as its "profil" extra, not the selected
				// profile's id.
				intent5.putExtra("profil", 1);
				startActivity(intent5);
				return false;
			}
		});

	}

	/**
	 * Rebuilds the names adapter from the database and reselects the last saved profile, or the
	 * first one when no id was saved.
	 */
	void updateProfils()
	{
		profilName=new LinkedList<String>();
		listProfils=profilDao.getAll();
		for (Profil p : listProfils) { 
			profilName.add(p.getNom());
		}

		// Fill the profil spinner
		profils = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, profilName.toArray(new String[profilName.size()]));
		spinnerProfile.setAdapter(profils);

		// Use last used profil
		if(lastProfil!=0)
		{
			// The profile is fetched again by id; indexOf finds it in the list through Profil's
			// equals.
			Profil lastP=profilDao.getOne(new Long(lastProfil));
			int index = listProfils.indexOf(lastP);
			spinnerProfile.setSelection(index);
		}
		else
		{
			// Else use first profil if exist
			if(profilName.size()!=0)
			spinnerProfile.setSelection(0);
		}
	}

	/**
	 * Reloads all profiles and picks the one at the spinner's position; returns null when the
	 * spinner has no selection (position -1).
	 */
	Profil getSelectedProfil() {
		Profil p=null;
		// Reading selected profil
		if(spinnerProfile.getSelectedItemPosition()!=-1)
		{
			listProfils=profilDao.getAll();
			p=listProfils.get(spinnerProfile.getSelectedItemPosition());

		}

		return p;
	}

	@Override
	public void onResume(){
		// The position is kept across the rebuild so returning from another screen shows updated
		// names with the same profile selected.
		int i=spinnerProfile.getSelectedItemPosition();
		updateProfils();
		spinnerProfile.setSelection(i);
		super.onResume();
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

		Time t=new Time();
		t.hour=hourOfDay;
		t.minute=minute;
		alarm.setHeure(t);
		sauver();
		planifierAlarm();
	}

	/**
	 * Cancels any pending reminder by building the same broadcast PendingIntent that
	 * planifierAlarm schedules.
	 */
	private void cancelAlarm() {
		AlarmManager am=(AlarmManager)getSystemService(Context.ALARM_SERVICE);
		Intent intent=new Intent(MainActivity.this,AlarmReceiver.class);
		PendingIntent pendingintent=PendingIntent.getBroadcast(MainActivity.this,
				ALARM_ID,intent,0);
		am.cancel(pendingintent);
	}

	/**
	 * Schedules one RTC_WAKEUP broadcast at the alarm's next hour and minute, cancelling any
	 * earlier one first.
	 */
	private void planifierAlarm() {
		AlarmManager am=(AlarmManager)getSystemService(Context.ALARM_SERVICE);
		Intent intent=new Intent(MainActivity.this,AlarmReceiver.class);
		PendingIntent pendingintent=PendingIntent.getBroadcast(MainActivity.this,
				ALARM_ID,intent,0);

		am.cancel(pendingintent);

		Calendar reveil=Calendar.getInstance();
		reveil.set(Calendar.HOUR_OF_DAY, alarm.getHeure().hour);
		reveil.set(Calendar.MINUTE, alarm.getHeure().minute);
		// Time already passed today: schedule for tomorrow
		if(reveil.compareTo(Calendar.getInstance()) == -1)
		{
			reveil.add(Calendar.DAY_OF_YEAR, 1);
		}
		Calendar cal=Calendar.getInstance();
		reveil.set(Calendar.SECOND, 0);
		cal.set(Calendar.SECOND, 0);
		// cal plus diff equals reveil's time, so the broadcast fires at the chosen time with
		// seconds set to zero.
		long diff = reveil.getTimeInMillis()-cal.getTimeInMillis();
		am.set(AlarmManager.RTC_WAKEUP,cal.getTimeInMillis()+diff,pendingintent);
	}


	@SuppressWarnings("deprecation")
	public void sauver() {
		try {
			ObjectOutputStream alarmOOS = new ObjectOutputStream(openFileOutput("alarm.serial", MODE_PRIVATE));
			alarmOOS.writeObject(alarm);
			alarmOOS.flush();
			alarmOOS.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}


	public void charger() {
		// Default to 23:59 first, so it stays when no alarm is saved or the saved one can't be read.
		alarm = new Alarm();
		alarm.setActive(true);
		Time t=new Time();
		t.hour=23;t.minute=59;
		alarm.setHeure(t);
		try (FileInputStream alarmFIS = openFileInput("alarm.serial");
				ObjectInputStream alarmOIS = new ObjectInputStream(alarmFIS)) {
			// The 23:59 default is replaced only when a stored alarm is read and cast
			// successfully.
			alarm = (Alarm) alarmOIS.readObject();
		} catch (FileNotFoundException e) {
			// No saved alarm: the 23:59 default stays
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed() {
		// The ad object is notified before the activity handles the back press.
		startAppAd.onBackPressed();
		super.onBackPressed();
	}
	
	@Override
	protected void onPause() {
		startAppAd.onPause();
		super.onPause();
	}
}
