package com.fenvono.pme.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvono.pme.R;
import com.fenvono.pme.model.SolicitacaoModel;

import java.util.List;

/**
 * One row per SolicitacaoModel, showing vacancy name, status and insert date as plain text.
 */
public class SolicitacaoAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<SolicitacaoModel> solicitacoes;
    private ViewHolder holder;

    public SolicitacaoAdapter(Context context, List<SolicitacaoModel> solicitacoes) {
        // Cache the LayoutInflate to avoid asking for a new one each time.
        mInflater = LayoutInflater.from(context);

        // Objects to display.. we pass the objects we want displayed in
        // through this parameter.
        this.solicitacoes = solicitacoes;
    }

    /**
     * Returns the number of elements to display in our list.
     */
    @Override
    public int getCount() {
        return solicitacoes.size();
    }

    /**
     * Return the data associated with the a specified position in the data
     * set.
     */
    @Override
    public Object getItem(int index) {
        return solicitacoes.get(index);
    }

    /**
     * Will return the ID associated with the specified position in the list.
     */
    @Override
    public long getItemId(int index) {
        // The row id is the model's own id, not the position, so it stays with the item if the
        // list order changes.
        return solicitacoes.get(index).getId();
    }

    /**
     * This is what is called when the ListViews asks our Adapter to supply it
     * a new view.
     */
    @Override
    public View getView(int posicao, View convertView, ViewGroup parent) {
        // Rows are recycled: a new layout is inflated only when no old view is offered, and its
        // TextViews are cached in the tag.
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.adapter_solicitacao, null);
            holder = new ViewHolder();
            holder.txt_vaga = (TextView)convertView.findViewById(R.id.txt_vaga);
            holder.txt_status = (TextView)convertView.findViewById(R.id.txt_status);
            holder.txt_data = (TextView)convertView.findViewById(R.id.txt_data);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // A failure on any field is only logged. The row then shows leftover text from the
        // recycled view for the fields not yet set.
        try {
            SolicitacaoModel solicitacao = solicitacoes.get(posicao);
            String vaga = solicitacao.getNomevaga();
            String status = solicitacao.getStatus();
            String data = solicitacao.getDataInsert();
            // The three setText calls run in order, so an exception stops at the first unset
            // field.
            holder.txt_vaga.setText(vaga);
            holder.txt_status.setText(status);
            holder.txt_data.setText(data);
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
    	 private TextView txt_status;
    	 private TextView txt_data;
    }
}
