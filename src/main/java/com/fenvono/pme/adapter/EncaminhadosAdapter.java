package com.fenvono.pme.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvono.pme.R;
import com.fenvono.pme.model.EncaminhadosModel;

import java.util.List;

/**
 * Each row shows two people, each with a photo and a name, taken from one EncaminhadosModel.
 */
public class EncaminhadosAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<EncaminhadosModel> encaminhados;
    /**
     * Shared across getView calls and reassigned at the start of each one, so it only ever refers
     * to the row currently being bound.
     */
    private ViewHolder holder;

    public EncaminhadosAdapter(Context context, List<EncaminhadosModel> encaminhados) {
        // Cache the LayoutInflate to avoid asking for a new one each time.
        mInflater = LayoutInflater.from(context);

        // Objects to display.. we pass the objects we want displayed in
        // through this parameter.
        this.encaminhados = encaminhados;
    }

    /**
     * Returns the number of elements to display in our list.
     */
    @Override
    public int getCount() {
        return encaminhados.size();
    }

    /**
     * Return the data associated with the a specified position in the data
     * set.
     */
    @Override
    public Object getItem(int index) {
        return encaminhados.get(index);
    }

    /**
     * Will return the ID associated with the specified position in the list.
     */
    @Override
    public long getItemId(int index) {
        // The row id is the model's own id, not its position in the list.
        return encaminhados.get(index).getId();
    }

    /**
     * This is what is called when the ListViews asks our Adapter to supply it
     * a new view.
     */
    @Override
    public View getView(int posicao, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // views are cached in the tag.
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.adapter_encaminhados, null);
            holder = new ViewHolder();
            holder.img_pessoa1 = (ImageView)convertView.findViewById(R.id.Pessoa1);
            holder.txt_pessoa1 = (TextView)convertView.findViewById(R.id.nomePessoa1);
            holder.img_pessoa2 = (ImageView)convertView.findViewById(R.id.Pessoa2);
            holder.txt_pessoa2 = (TextView)convertView.findViewById(R.id.nomePessoa2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Any failure here, such as malformed Base64 or an out-of-range position, is only logged.
        // The row then keeps whatever a recycled view showed before.
        try {
            EncaminhadosModel encaminhado = encaminhados.get(posicao);

            String Pessoa1img = encaminhado.getImagem();
            String Pessoa2img = encaminhado.getImagem2();
            String Pessoa1Nome = encaminhado.getNome();
            String Pessoa2Nome = encaminhado.getNome2();

            // Images arrive as Base64-encoded bytes
            byte[] decodedString = Base64.decode(Pessoa1img, Base64.DEFAULT);
            // BitmapFactory returns null when the bytes are not a decodable image, and
            // setImageBitmap(null) leaves the ImageView empty.
            Bitmap decodedByte1 = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

            byte[] decodedString2 = Base64.decode(Pessoa2img, Base64.DEFAULT);
            Bitmap decodedByte2 = BitmapFactory.decodeByteArray(decodedString2, 0, decodedString2.length);

            // Views are updated only after both images are decoded. If the second decode throws,
            // all four views stay unchanged, not half updated.
            holder.img_pessoa1.setImageBitmap(decodedByte1);
            holder.txt_pessoa1.setText(Pessoa1Nome);
            holder.img_pessoa2.setImageBitmap(decodedByte2);
            holder.txt_pessoa2.setText(Pessoa2Nome);
            
        }catch(Exception ex){
        	Log.i("erro lista os adapter", ex.toString());
        }

        return convertView;
    }
    
    // Class that holds the views we will be using in our list above.
    // This is so that our convertView can hold some extra data and is much
    // faster than calling findViewById on the fly.
    static class ViewHolder {
    	 private ImageView img_pessoa1;
         private TextView txt_pessoa1;
         private ImageView img_pessoa2;
         private TextView txt_pessoa2;
    }

}
