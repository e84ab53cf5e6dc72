package com.fenvono.pme.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvono.pme.R;
import com.fenvono.pme.model.VagaModel;

import java.util.List;

/**
 * Rows show vacancy name, area, unit name and an image given as a drawable resource id.
 */
public class UltimasVagasAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<VagaModel> vagas;
    private ViewHolder holder;

    public UltimasVagasAdapter(Context context, List<VagaModel> vagas) {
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
        return vagas.size();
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
        // The row id is getId_vaga, the vacancy's id, not the position.
        return vagas.get(index).getId_vaga();
    }

    /**
     * This is what is called when the ListViews asks our Adapter to supply it
     * a new view.
     */
    @Override
    public View getView(int posicao, View convertView, ViewGroup parent) {
        // A new layout is inflated only when there is no recycled row. Its four views are cached
        // in the tag so findViewById runs once per row.
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.adapter_ultimasvagas, null);
            holder = new ViewHolder();
            holder.txt_vaga = (TextView)convertView.findViewById(R.id.txt_vaga);
            holder.txt_descricao = (TextView)convertView.findViewById(R.id.txt_descricao);
            holder.txt_unidade = (TextView)convertView.findViewById(R.id.txt_unidade);
            holder.img_vaga = (ImageView)convertView.findViewById(R.id.img_vaga);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Exceptions are logged and swallowed. The row is still returned, possibly showing values
        // bound for an earlier position.
        try {
            VagaModel vagaModel = vagas.get(posicao);
            String vaga = vagaModel.getNome();
            // An int resource id, not image data. It is passed unchanged to setImageResource.
            int img = vagaModel.getImagem();
            // The area is shown in the description view, so txt_descricao holds the area text.
            String descricao = vagaModel.getArea();
            String unidade = vagaModel.getNomeunidade();
            holder.txt_vaga.setText(vaga);
            holder.img_vaga.setImageResource(img);
            holder.txt_descricao.setText(descricao);
            holder.txt_unidade.setText(unidade);
        }catch(Exception ex){
        	Log.i("erro lista os adapter", ex.toString());
        }

        return convertView;
    }
    
    // Class that holds the views we will be using in our list above.
    // This is so that our convertView can hold some extra data and is much
    // faster than calling findViewById on the fly.
    static class ViewHolder {
    	 private ImageView img_vaga;
    	 private TextView txt_vaga;
    	 private TextView txt_descricao;
    	 private TextView txt_unidade;
    }

}
