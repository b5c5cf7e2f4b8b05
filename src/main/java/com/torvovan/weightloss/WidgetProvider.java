/*
 * Fills home-screen widgets with the BMI and trend arrow of the last used profile. onUpdate reads
 * that profile's id from shared preferences, loads its entries, drops the target entry at index 1,
 * and takes the BMI from the newest entry and the trend from the last two. It then builds one
 * RemoteViews per widget id with a tap action opening MainActivity and pushes it. When the stored
 * id is 0, no data is loaded and the layout's default BMI text and image stay in place.
 */
package com.torvovan.weightloss;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.widget.RemoteViews;

import com.torvovan.weightloss.dao.DataDao;
import com.torvovan.weightloss.entities.Data;
import com.torvovan.weightloss.entities.Profil;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class WidgetProvider extends AppWidgetProvider {

    private List<Data> datas = new LinkedList<Data>();
    private String bmi = "--.--";


    private DataDao dataDao;
    private Profil profil;
    private Imc imc;

    private SharedPreferences prefs;

    private Typeface myTypeface;
    /**
     * Drawable id of the trend arrow; 0 means none, and it is set only when at least two
     * measurements exist.
     */
    private int state = 0;



    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final int N = appWidgetIds.length;

        prefs = context.getSharedPreferences("com.torvovan.weightloss", Context.MODE_PRIVATE);

        myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/openSans.ttf");
        dataDao = new DataDao(context);

        // The id is stored as a string and parsed; the "0" default means no profile has been
        // recorded yet.
        int lastProfil = Integer.valueOf(prefs.getString("com.torvovan.weightloss.lastProfil","0"));

        if (lastProfil != 0) {

            // Requires at least two stored entries, since index 1 is removed and the newest
            // remaining one is read.
            datas = dataDao.getAllByProfil(new Long(lastProfil));
            // the second entry holds the target weight, not a measurement
            datas.remove(1);
            Data last= datas.get(datas.size()-1);
            profil = last.getProfil();
            Double taille = new Double(profil.getTaille()) / 100;
            Double poids = last.getPoids();
            imc = new Imc(taille, poids);

            if (datas.size()>1){
                state = State.getState(datas.get(datas.size()-2).getPoids(), datas.get(datas.size()-1).getPoids());
            }

        }

        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];


            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("profil", lastProfil);
            intent.putExtra("data", 0);



            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);


            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.app_widget);
            views.setOnClickPendingIntent(R.id.widget_home, pendingIntent);




            // Only set when a profile was loaded, because imc is assigned only in that branch.
            if (lastProfil != 0) {
                views.setTextViewText(R.id.widget_bmiVal, String.format(Locale.US, "%10.2f", imc.getImc()).replace(" "  , ""));
            }

            if(state != 0){
                views.setImageViewResource(R.id.state,state);
            }

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
