/*
 * Shows one profile's weight history as a list and a line graph, with a header of initial, target,
 * lowest and highest weight and a BMI figure. onCreate loads the profile's entries twice from
 * DataDao: datasFull keeps every entry for the initial and target values, and datas drops index 1
 * and feeds the list, graph and min/max. updateGraph and chargement both read the shared datas
 * field and are called as a pair after each change. The context menu edits or deletes a row by its
 * list position, and onRestart reloads datas after returning from the edit screen.
 */
package com.torvovan.weightloss;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.echo.holographlibrary.Line;
import com.echo.holographlibrary.LineGraph;
import com.echo.holographlibrary.LinePoint;
import com.torvovan.weightloss.dao.DataDao;
import com.torvovan.weightloss.dao.ProfilDao;
import com.torvovan.weightloss.entities.Data;
import com.torvovan.weightloss.entities.Profil;
import com.startapp.android.publish.StartAppAd;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Statistic activity for graph view
 *
 */
public class StatActivity extends ActionBarActivity
        implements ActionBar.OnNavigationListener {

    private DataDao dataDao;
    private ProfilDao profilDao;
    /**
     * Measurements shown in the list and graph; the target entry at index 1 is removed from this
     * list in onCreate and onRestart.
     */
    private List<Data> datas;
    /**
     * Unfiltered entries from DataDao; index 0 gives the initial weight and index 1 the target
     * weight shown in the header.
     */
    private List<Data> datasFull;
    private ListView listView;
    private ListAdapter listAdapter;
    private ViewStub empty_view;
    private ImageView state_img;
    private Profil profil = new Profil();
    private Imc imc;
    private IdealWeight ideal;
    private TextView initialWeightVal, targetWeightVal, bmiVal, maximumWeightVal, minimumWeightVal, bmiTitle;
    private LineGraph li;
    private Line l;
    private LinePoint p;
    private Typeface myTypeface;

    private StartAppAd startAppAd;
    /**
     * Navigation selections are accepted and ignored; returning true reports them as handled.
     */
    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {

        return true;
    }

    /**
     * Only the home (up) button has an action, and it goes through onBackPressed so the ad hook
     * there also runs; true is returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    /**
     * To create a context menu
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Items carry no ids, so onContextItemSelected tells them apart by comparing titles with
        // these same strings.
        menu.add(getResources().getString(R.string.update));
        menu.add(getResources().getString(R.string.delete));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Data data;
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The adapter item id serves as the index into datas, and the same index is used later to
        // remove the row.
        int position = (int) info.id;
        data = datas.get(position);

        if (getResources().getString(R.string.update).equals(item.getTitle())) {
            Intent intent = new Intent(this, EntreeActivity.class);
            intent.putExtra("profil", data.getProfil().getId());
            intent.putExtra("data", data.getId());
            startActivity(intent);
            // startActivity returns before the edit screen runs, so this redraw still shows the
            // old values; the edited entry appears through the reload in onRestart.
            updateGraph();
            chargement();

        } else {
            // Entries of type 0 are refused with a message. Any other entry is deleted in the
            // database and at the same index in datas, then the graph and list are rebuilt.
            if (data.getType() == 0) {
                Toast.makeText(this, getString(R.string.weight_not_deleted), Toast.LENGTH_SHORT).show();
            } else {
                dataDao.deleteOne(data.getId());
                datas.remove(position);
                Toast.makeText(this, getString(R.string.weight_deleted), Toast.LENGTH_SHORT).show();
                 updateGraph();
                  chargement();
            }

        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
        startAppAd = new StartAppAd(this);

        setContentView(R.layout.stat);

        // The striped bitmap is tiled in both directions so it repeats across the action bar
        // instead of stretching.
        BitmapDrawable bg = (BitmapDrawable) getResources().getDrawable(R.drawable.bg_striped);
        bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        getSupportActionBar().setBackgroundDrawable(bg);

        BitmapDrawable bgSplit = (BitmapDrawable) getResources().getDrawable(R.drawable.bg_striped_split_img);
        bgSplit.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        getSupportActionBar().setSplitBackgroundDrawable(bgSplit);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(getResources().getString(R.string.dash_btn2));

        profilDao = new ProfilDao(this);
        dataDao = new DataDao(this);

        listView = (ListView) findViewById(R.id.list);

        registerForContextMenu(listView);

        empty_view = (ViewStub) findViewById(android.R.id.empty);

        myTypeface = Typeface.createFromAsset(getAssets(), "fonts/openSans.ttf");
        // The profile id comes from the "profil" long extra and defaults to 0 when absent.
        profil = profilDao.getOne(this.getIntent().getLongExtra("profil", 0));

        initialWeightVal = (TextView) findViewById(R.id.initialWeightVal);
        targetWeightVal = (TextView) findViewById(R.id.targetWeightVal);
        bmiVal = (TextView) findViewById(R.id.bmi_val);
        minimumWeightVal = (TextView) findViewById(R.id.minWeightVal);
        maximumWeightVal = (TextView) findViewById(R.id.maxWeightVal);
        bmiTitle = (TextView) findViewById(R.id.bmiTitle);
        bmiTitle.setTypeface(myTypeface);

        state_img = (ImageView) findViewById(R.id.state_img);
        li = (LineGraph) findViewById(R.id.graph);
        // Empty placeholder, replaced by the loaded entries when a profile is found.
        datas = new LinkedList<Data>();
        if (profil != null) {

            datas = dataDao.getAllByProfil(profil.getId());
            datasFull = dataDao.getAllByProfil(profil.getId());
            // the second entry holds the target weight, not a measurement
            datas.remove(1);

            // The arrow compares the second-to-last weight with the last one, so it needs at least
            // two measurements; 80.0 then 78.5 gives the down arrow.
            if (datas.size()>1){
                state_img.setImageResource(State.getState(datas.get(datas.size()-2).getPoids(), datas.get(datas.size()-1).getPoids()));
            }

        }

        Data res[] = minMax(datas);


        // BMI uses the newest entry; its height is divided by 100, e.g. 175 becomes 1.75, before
        // being passed with the last weight to Imc.
        Data last = datas.get(datas.size() - 1);
        Double taille = new Double(last.getProfil().getTaille()) / 100;

        imc = new Imc(taille, last.getPoids());


        // intValue truncates, so 82.7 is shown as "82 Kg".
        initialWeightVal.setText(datasFull.get(0).getPoids().intValue() + " Kg");
        targetWeightVal.setText(datasFull.get(1).getPoids().intValue() + " Kg");
        // "%10.2f" pads to width 10 with leading spaces, and removing them leaves e.g. "24.49";
        // Locale.US keeps the dot as the decimal separator.
        bmiVal.setText(String.format(Locale.US, "%10.2f", imc.getImc()).replace(" ", ""));

        minimumWeightVal.setText(res[0].getPoids().intValue() + " Kg");
        maximumWeightVal.setText(res[1].getPoids().intValue() + " Kg");

        updateGraph();
        chargement();

    }

    /**
     * Rebuilds the single line from datas: x is the list index and y the truncated weight, so
     * weights 80.6 and 79.2 give points (0,80) and (1,79) with the Y range set to 0..80. Index 0
     * in setLineToFill is the only line added here.
     */
    void updateGraph() {

		li.removeAllLines();
		l = new Line();

		l.setColor(Color.parseColor("#FFBB33"));

		int a = 0, max = 0;
		for (Data d : datas) {
            if (max < d.getPoids().intValue()) max = d.getPoids().intValue();
			p = new LinePoint();
			p.setX(a);
			p.setY(d.getPoids().intValue());
			l.addPoint(p);

			a++;
		}

		li.addLine(l);
		li.setRangeY(0, max);
		li.setLineToFill(0);
    }

    /**
     * Returns the entries with the lowest (index 0) and highest (index 1) weight.
     */
    public Data[] minMax(List<Data>d){
        // The starting bounds mean an entry can become the minimum only if its whole part is below
        // 300 and the maximum only if above 0. With strict comparisons the first of equal weights
        // wins, and with an empty list both slots stay null. Weights 80, 78, 81 give res[0]=78 and
        // res[1]=81.
        int max=0,min=300;
        Data res[] = new Data[2];
        for (Data da : d) {
            if(da.getPoids().intValue() < min){ res[0] = da;  min = da.getPoids().intValue(); }
            if(da.getPoids().intValue()>max){ res[1] = da;  max = da.getPoids().intValue(); }
        }
        return res;
    }

    public void chargement() {
        // A new adapter is built on every call, so the list follows whatever list the datas field
        // currently holds, including after onRestart reassigns it.
        listAdapter = new ListAdapter(this, datas);
        listAdapter.notifyDataSetChanged();
        listView.setAdapter(listAdapter);
        listView.invalidate();

        if (datas.size() < 1) {
            empty_view.setVisibility(View.VISIBLE);
        } else {
            empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on return from EntreeActivity, so an updated entry shows in the list and graph.
        datas = dataDao.getAllByProfil(profil.getId());
        // Drops the target entry as onCreate does, keeping datas indexes aligned with the list
        // rows; the header figures and arrow keep their values from onCreate.
        datas.remove(1);
        updateGraph();
        chargement();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The ad library handles the back press first, then the activity finishes normally.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        startAppAd.onPause();
        super.onPause();
    }
}
