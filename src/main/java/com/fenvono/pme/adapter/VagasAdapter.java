package com.fenvono.pme.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvono.pme.R;
import com.fenvono.pme.model.VagaModel;

import java.util.List;

/**
 * A short list of vacancy names, each drawn with its image as a left compound drawable.
 */
public class VagasAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<VagaModel> vagas;
    private ViewHolder holder;

    public VagasAdapter(Context context, List<VagaModel> vagas) {
        // Cache the LayoutInflate to avoid asking for a new one each time.
        mInflater = LayoutInflater.from(context);

        // Objects to display.. we pass the objects we want displayed in
        // through this parameter.
        this.vagas = vagas;
    }

    /**
     * Returns the number of elements to display in our list.
     */
    @Override
    public int getCount() {
        // At most three rows; models beyond the third are never shown.
        return Math.min(3, vagas.size());
    }

    /**
     * Return the data associated with the a specified position in the data
     * set.
     */
    @Override
    public Object getItem(int index) {
        return vagas.get(index);
    }

    /**
     * Will return the ID associated with the specified position in the list.
     */
    @Override
    public long getItemId(int index) {
        return vagas.get(index).getId_vaga();
    }

    /**
     * This is what is called when the ListViews asks our Adapter to supply it
     * a new view.
     */
    @Override
    public View getView(int posicao, View convertView, ViewGroup parent) {
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.adapter_vagas, null);
            holder = new ViewHolder();
            holder.txt_vaga = (TextView)convertView.findViewById(R.id.txt_vaga);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // With fewer than three models, vagas.get throws here. The error is only logged and the
        // row keeps its recycled or empty text.
        try {
            VagaModel vagaModel = vagas.get(posicao);
            String vaga = vagaModel.getNome();
            int img = vagaModel.getImagem();
            holder.txt_vaga.setText(vaga);
            // The resource id is drawn on the left edge, and 0 for the other edges means no
            // drawable there. An unknown id throws after the text was already set.
            holder.txt_vaga.setCompoundDrawablesWithIntrinsicBounds(img, 0, 0, 0);
        }catch(Exception ex){
        	Log.i("erro lista os adapter", ex.toString());
        }

        return convertView;
    }
    
    // Class that holds the views we will be using in our list above.
    // This is so that our convertView can hold some extra data and is much
    // faster than calling findViewById on the fly.
    static class ViewHolder {
    	 private TextView txt_vaga;
    }
}
