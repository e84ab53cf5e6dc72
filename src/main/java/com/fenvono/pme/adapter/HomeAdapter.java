/*
 * Builds menu rows from plain strings. Each string that exactly matches one of nine known labels
 * gets that label's icon beside its text. Any other string becomes a centered, italic, colored
 * header row with no icon. The superclass gets the same list, so its item count follows this list.
 */
package com.fenvono.pme.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvono.pme.R;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends ArrayAdapter<String> {
    private Context context;
    /**
     * The constructor replaces this field with its argument, so the empty list here is only a
     * default.
     */
    private List<String> ListaMenu = new ArrayList<String>();

    public HomeAdapter(Context context, List<String> ListaMenu) {
      super(context, R.layout.adapter_home_itens, ListaMenu);
      this.context = context;
      this.ListaMenu = ListaMenu;
      
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      LayoutInflater inflater = (LayoutInflater) context
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // A fresh row is inflated on every call and convertView is not reused, so a header's hidden
      // icon and italic style never carry over to a later row.
      View rowView = inflater.inflate(R.layout.adapter_home_itens, parent, false);
      
      TextView descricao = (TextView) rowView.findViewById(R.id.lbl_home_adapter_nome);
      ImageView img1 = (ImageView) rowView.findViewById(R.id.img_home_adapter_icon);
      
      String desc = ListaMenu.get(position);
      
      boolean podeAlinhar = false;
      
      // Labels are compared with equals, so case and accents must match exactly; for example
      // "Vídeos" would miss the "Videos" branch and be drawn as a header.
      if(desc.equals("Início")){
    	  img1.setImageDrawable(context.getResources().getDrawable(R.drawable.m_inicio));
      }else if(desc.equals("Últimas Vagas")){
    	  img1.setImageDrawable(context.getResources().getDrawable(R.drawable.m_ultimas));
      }else if(desc.equals("Encaminhados")){
    	  img1.setImageDrawable(context.getResources().getDrawable(R.drawable.m_encaminhados));
      }else if(desc.equals("Solicitações")){
    	  img1.setImageDrawable(context.getResources().getDrawable(R.drawable.m_solicitacoes));
      }else if(desc.equals("Videos")){
          img1.setImageDrawable(context.getResources().getDrawable(R.drawable.m_config));
      }else if(desc.equals("Perfil Profissional")){
    	  img1.setImageDrawable(context.getResources().getDrawable(R.drawable.m_cadastro));
      }else if(desc.equals("Configuração")){
          img1.setImageDrawable(context.getResources().getDrawable(R.drawable.m_acessar));
      }else if(desc.equals("Sobre o Programa")){
    	  img1.setImageDrawable(context.getResources().getDrawable(R.drawable.m_sobre));
      }else if(desc.equals("Sair")){
    	  img1.setImageDrawable(context.getResources().getDrawable(R.drawable.m_sair));
      }else{
    	  // Any other entry is shown as a centered, italic header without icon
    	  img1.setBackgroundDrawable(null);
    	  descricao.setText(ListaMenu.get(position));
    	  descricao.setTextColor(Color.parseColor("#0798b3"));
    	  img1.setVisibility(View.GONE);
          descricao.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
    	  descricao.setTypeface(null, Typeface.ITALIC );
    	  // Marks the text as already set, so the shared setText after the chain is skipped for
    	  // header rows.
    	  podeAlinhar = true;
      }
      
      if(!podeAlinhar)
    	descricao.setText(ListaMenu.get(position));

      return rowView;
    }
}
