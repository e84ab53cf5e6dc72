package com.fenvono.pme.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvono.pme.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Each element of the array must be a JSON object with "nome" and "qtd" keys. The row count is the
 * array length.
 */
public class EncaminhadosNovoAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private JSONArray enc;
    private ViewHolder holder;
    private TextView txt_nome;
    private TextView txt_qtd;

    public EncaminhadosNovoAdapter(Context context, JSONArray Enc) {
        // Cache the LayoutInflate to avoid asking for a new one each time.
        mInflater = LayoutInflater.from(context);

        // Objects to display.. we pass the objects we want displayed in
        // through this parameter.
        this.enc = Enc;
    }

    /**
     * Returns the number of elements to display in our list.
     */
    @Override
    public int getCount() {
        return enc.length();
    }

    /**
     * Return the data associated with the a specified position in the data
     * set.
     */
    @Override
    public Object getItem(int index) {
        // Starts as the boxed index. If enc.get throws, the caller receives an Integer instead of
        // the array element.
        Object obj = index;
        try {
            obj = enc.get(index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Will return the ID associated with the specified position in the list.
     */
    @Override
    public long getItemId(int index) {
        // There is no id field in the JSON, so the position is the id and changes if elements are
        // reordered.
        return index;
    }

    /**
     * This is what is called when the ListViews asks our Adapter to supply it
     * a new view.
     */
    @Override
    public View getView(int posicao, View convertView, ViewGroup parent) {
        if (convertView == null) {
        	// Inflating with a null root gives the row's root layout_ attributes no parent
        	// LayoutParams.
        	convertView = mInflater.inflate(R.layout.encaminhados_novo_adapter, null);
            holder = new ViewHolder();
            holder.txt_nome = (TextView)convertView.findViewById(R.id.txt_nome);
            holder.txt_qtd = (TextView)convertView.findViewById(R.id.txt_qtd);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        try {
            if(enc.length()>0){
                holder.txt_nome.setText(enc.getJSONObject(posicao).getString("nome"));
                // getString also turns a numeric "qtd" into text. A missing key throws
                // JSONException, caught below, and the row keeps its recycled text.
                holder.txt_qtd.setText(enc.getJSONObject(posicao).getString("qtd"));
            }
        }catch(Exception ex){
        	Log.i("erro lista os adapter", ex.toString());
        }
        
        return convertView;
    }
    
    // Class that holds the views we will be using in our list above.
    // This is so that our convertView can hold some extra data and is much
    // faster than calling findViewById on the fly.
    static class ViewHolder {
    	 private TextView txt_nome;
    	 private TextView txt_qtd;
    }
}
