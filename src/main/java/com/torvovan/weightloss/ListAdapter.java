/*
 * Turns a list of Data weight records into list rows. Each row shows the weight truncated to whole
 * kilograms, a BMI computed from the record's profile height in metres, and the day and month
 * taken from the record's date. From the second row on, it also shows an image that State.getState
 * picks from the previous and current weights. The count and the items come straight from the list
 * passed in, and each item id equals its position.
 */
package com.torvovan.weightloss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvovan.weightloss.entities.Data;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<Data> datas=new LinkedList<Data>();
	private Data data;
	
	public ListAdapter(Context context,List<Data> datas) {
		this.datas=datas;
		this.context=context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return datas.size();
	}
	
	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public static class ViewHolder{
		public TextView title;
		public TextView date;
		public TextView year;
		public TextView bmi;
		public ImageView state_img;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi;
		ViewHolder holder;
		// Holds the row currently being built; it is overwritten on each call.
		data=datas.get(position);
		// a fresh row is inflated every time; convertView is not reused
		holder= new ViewHolder();
		vi = inflater.inflate(R.layout.list_row,null);
		holder.title = (TextView)vi.findViewById(R.id.title);
		holder.date = (TextView)vi.findViewById(R.id.date);
		holder.year = (TextView)vi.findViewById(R.id.year);
		holder.bmi = (TextView)vi.findViewById(R.id.bmiVal);
		holder.state_img = (ImageView)vi.findViewById(R.id.state_img);
		// Date.toString yields "EEE MMM dd HH:mm:ss zzz yyyy", so tab[2] is the day of the month
		// and tab[1] is the month abbreviation, and that month text is what goes into the year
		// view.
		String[] tab = data.getDate().toString().split(" ");
		Double taille=new Double(data.getProfil().getTaille())/100;
		Imc imc=new Imc(taille,data.getPoids());
		// intValue truncates, so 72.6 appears as "72 Kg".
		holder.title.setText(data.getPoids().intValue()+" Kg");
		// A height of 175 cm becomes 1.75 m; with a weight of 70 this prints "22.86", with the
		// padding spaces removed.
		holder.bmi.setText(String.format(Locale.US, "%10.2f", imc.getImc()).replace(" ",""));
		holder.date.setText(tab[2]);
		holder.year.setText(tab[1]);
		// The first row has no predecessor to compare against, so its image keeps whatever the
		// layout defines.
		if(position > 0)
			holder.state_img.setImageResource(State.getState(datas.get(position-1).getPoids(), data.getPoids()));
		vi.setTag(holder);
		return vi;
	}
}
