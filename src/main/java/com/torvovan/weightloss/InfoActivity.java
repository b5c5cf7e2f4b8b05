/*
 * Displays the info layout and nothing else: onCreate sets R.layout.info as the content view, with
 * no views looked up and no calculation run.
 */
package com.torvovan.weightloss;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class InfoActivity extends ActionBarActivity{

	private EditText editTextPoids;
	private EditText editTextTaille;
	private Button buttonImc;
	private Imc imc;
	private IdealWeight idealWeight;
	private TextView result;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
	}
	
}
