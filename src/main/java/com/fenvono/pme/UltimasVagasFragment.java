/*
 * Shows a list of job openings (vagas) fetched from a web service and cached in a local store
 * through VagasPersistencia, with a local text search, a filter dialog for state, city and area,
 * and more rows loaded when the list is scrolled to the end. Each user event sets the shared field
 * action, and sometimes action_filtro, then calls AsynkInterface; AsynkThread branches on action
 * to fetch or read rows into listvagas and set flag, and AsynkUI branches on the same fields to
 * fill spinners, attach the adapter or show a message. The fields that AsynkThread fills
 * (listvagas, flag, arr_cidades, areaWS, cidadeWS) are the ones AsynkUI and later pages read. So
 * action must be set before each AsynkInterface call. A filter chosen in the dialog is also saved
 * to SharedPreferences so that later pages can send the same filter.
 */
package com.fenvono.pme;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.fenvono.biblioteca.lib.asynk.AsynkInterface;
import com.fenvono.biblioteca.lib.repository.Methods;
import com.fenvono.pme.adapter.UltimasVagasAdapter;
import com.fenvono.pme.model.VagaModel;
import com.fenvono.pme.persistencia.VagasPersistencia;
import com.fenvono.pme.service.PmeWS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lint flags fragments that have a constructor with arguments, because the system recreates
 * fragments through the empty one. On that path buscar and action stay "", so a recreated instance
 * shows the default listing.
 */
@SuppressLint("ValidFragment")
public class UltimasVagasFragment extends FenvonoFragment implements OnClickListener, AsynkInterface,
        OnItemClickListener, OnScrollListener {
    private Context ctx;
    /**
     * Rows behind the adapter. onItemClick indexes this list by the clicked position. The paging
     * branch appends to it, while the other branches replace it.
     */
    private List<VagaModel> listvagas;
    private ListView listviewvagas;
    private UltimasVagasAdapter vagasadapter;
    /**
     * Search text passed to the constructor. It drives the buscaexterna branch, and paging sends
     * it while no dialog filter has been applied.
     */
    private String buscar = "";
    /**
     * Chooses the branch in both AsynkThread and AsynkUI: "" for the default listing,
     * "buscaexterna", "filtro_vagas" to load the dialog's lists, "busca_filtro" to apply the
     * filter, and "aumentarlista" for the next page.
     */
    private String action = "";
    /**
     * Result of the last fetch that AsynkUI reads. It is 1 when rows were built and 2 when the
     * reply was empty, null or marked "erro".
     */
    private int flag = 0;
    private int flag2 = 0;
    /**
     * Overwritten in onCreateView from the "estado" preference, and null when that key is missing.
     */
    String estadoloc = "São Paulo";
    final private String TAG = "PME";
    private SharedPreferences prefs;
    private String pacote;
    /**
     * Base address handed to PmeWS. Methods.ping is called on it before requests, and a failed
     * ping turns into a toast or a fallback to the local store.
     */
    private final String host = "http://www.vagas.example";
    /**
     * Name of the private preferences file. It holds the user fields read at start, the saved
     * filter choices and the chosen vaga id.
     */
    private static final String NOME_PREFS = "PREFS";
    // -- declarações filtro
    private Dialog dialog;
    private Spinner spn_uf;
    private Spinner spn_cidade;
    private Spinner spn_area;
    private int sinaleiro = 0;
    // True from a page request until its AsynkUI, so repeated scroll events ask for it once.
    private boolean carregando = false;
    private List<String> arr_cidades;
    private List<String> arr_areas;
    /**
     * Raw city and area lists from the last dialog fetch. They are kept so that codigo can turn
     * the names shown in the spinners back into codes, both when applying the filter and when
     * paging.
     */
    private JSONArray cidadeWS;
    private JSONArray areaWS;
    /**
     * Row count at the moment a page was requested. It is the offset sent as inicio and the
     * position the list scrolls back to. It stays 0 until the first page load.
     */
    int pegarultimolista = 0;
    /**
     * Index 0, "UF", is the placeholder meaning "any state". No estado parameter is sent while it
     * is selected.
     */
    private String[] estados = new String[] { "UF", "AC", "AL", "AP", "AM", "BA", "CE", "DF", "ES", "GO", "MA", "MT",
            "MS", "MG", "PA", "PB", "PR", "PE", "PI", "RJ", "RN", "RS", "RO", "RR", "SC", "SP", "SE", "TO" };
    /**
     * Set once the dialog filter is applied and never cleared here. From then on, paging rebuilds
     * the filter from preferences instead of sending buscar.
     */
    private boolean vagas_filtro = false;
    private String msg_filtro = "";
    private String action_filtro = "";
    EditText txtbusca;

    /**
     * Copies of the logged-in user's data from preferences. A missing key reads as "".
     */
    String idusuario = "";
    String nomeusuario = "";
    String unidadeprefs = "";

    /**
     * Leaves buscar and action as "", so the first load is the default listing.
     */
    public UltimasVagasFragment() {
    }

    /**
     * A non-empty busca makes the first load a web search for that text. busca must not be null,
     * because equals is called on it.
     */
    public UltimasVagasFragment(String busca) {
        buscar = busca;
        if (!buscar.equals("")) {
            action = "buscaexterna";
        }
    }

    /**
     * Reads the user from preferences and wires the list, search box and filter dialog. It then
     * starts the first load with whatever action the constructor left.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ultimas_vagas, container, false);
        ctx = getActivity();
        prefs = ctx.getSharedPreferences(NOME_PREFS, ctx.MODE_PRIVATE);
        // Can be null when no state was ever saved.
        estadoloc = prefs.getString("estado", null);
        idusuario = prefs.getString("idUsuario", "").isEmpty() ? "" : prefs.getString("idUsuario", "");
        nomeusuario = prefs.getString("nomeUsuario", "").isEmpty() ? "" : prefs.getString("nomeUsuario", "");
        unidadeprefs = prefs.getString("unidade", "").isEmpty() ? "" : prefs.getString("unidade", "");
        // With no stored user id, the login fragment is queued in place of this one. The setup
        // below, including the first load, still runs, because the method does not return here.
        if(idusuario.equals("")){
            AcessarFragment vagas = new AcessarFragment();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction trans = fm.beginTransaction();
            trans.replace(R.id.content_frame, vagas);
            trans.addToBackStack(null);
            trans.commit();
        }
        // Starts empty. The default branch of AsynkThread appends to this instance rather than
        // replacing it.
        listvagas = new ArrayList<VagaModel>();
        listviewvagas = (ListView) rootView.findViewById(R.id.Vagas);
        pacote = ctx.getPackageName();
        rootView.findViewById(R.id.btn_filtrar_vagas).setOnClickListener(this);
        listviewvagas.setOnItemClickListener(this);
        // This anonymous listener is the one the list uses. The fragment's own onScroll and
        // onScrollStateChanged are not registered anywhere.
        listviewvagas.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // ao chegar no fim da lista, carrega mais vagas
                if (!(totalItemCount == visibleItemCount)) {
                    // Bottom reached when the last visible index meets the total. For example,
                    // with 30 rows, firstVisibleItem 22 and 8 visible, 22 + 8 = 30. A list that
                    // fits entirely on screen (total equal to visible) never triggers paging.
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        // The first page asks for 30 rows, so fewer than 30 means the service had
                        // no more to give.
                        if (totalItemCount < 30) {
                            Toast.makeText(ctx, "Não possui mais vagas", Toast.LENGTH_SHORT).show();
                        } else if (!carregando) {
                            carregando = true;
                            // The next page starts right after the rows already shown. With 30
                            // rows, for example, inicio becomes 30.
                            pegarultimolista = totalItemCount;
                            action = "aumentarlista";
                            AsynkInterface(UltimasVagasFragment.this);
                        }
                    }
                }
            }

            private void onLastListItemDisplayed(int totalItemCount, int visibleItemCount) {
            }
        });

        // definindo listener para o evento de busca
        txtbusca = (EditText) rootView.findViewById(R.id.procurar);
        // Every keystroke filters the local store with the whole box text, so it only finds rows
        // an earlier fetch saved.
        txtbusca.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String valortxt = txtbusca.getText().toString();
                    VagasPersistencia vp = new VagasPersistencia(ctx);
                    JSONArray vagas = vp.filtrarVagas(valortxt);
                    // When nothing matches, the previous list and adapter stay on screen.
                    if (vagas.length() > 0) {
                        listvagas = new ArrayList<VagaModel>();
                        for (int i = 0; i < vagas.length(); i++) {
                            VagaModel vm = new VagaModel();
                            // Rows read back from the local store carry the service id under
                            // "idws", whereas rows straight from the service use "id".
                            vm.setId_vaga(vagas.getJSONObject(i).getInt("idws"));
                            vm.setCidade(vagas.getJSONObject(i).getString("cidade"));
                            vm.setNomeunidade(vagas.getJSONObject(i).getString("nomeunidade"));
                            vm.setNome_empresa(vagas.getJSONObject(i).getString("nomeempresa"));
                            vm.setDescricao(vagas.getJSONObject(i).getString("descricao"));
                            vm.setArea(vagas.getJSONObject(i).getString("nomearea"));
                            // The drawable is named after the row's "imagem" value plus "flat".
                            // getIdentifier returns 0 when no such resource exists.
                            int resourceId = getResources().getIdentifier(
                                    pacote + ":drawable/" + vagas.getJSONObject(i).getString("imagem") + "flat", null,
                                    null);
                            vm.setImagem(resourceId);
                            String nomevaga = vagas.getJSONObject(i).getString("nome");
                            // Capitalises only the first letter, so "AUXILIAR DE VENDAS" becomes
                            // "Auxiliar de vendas". An empty name throws from substring; the catch
                            // below logs it and skips the adapter update.
                            vm.setNome(nomevaga.substring(0, 1).toUpperCase() + nomevaga.substring(1).toLowerCase());
                            listvagas.add(vm);
                        }
                        vagasadapter = new UltimasVagasAdapter(ctx, listvagas);
                        listviewvagas.setAdapter(vagasadapter);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        });

        // inicializando variaveis para o filtro
        action_filtro = "";
        dialog = new Dialog(ctx, R.style.customDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_filtrar_vagas);
        // A touch outside the dialog does not close it; the Filtrar button dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        spn_uf = (Spinner) dialog.findViewById(R.id.spn_filtro_uf);
        spn_cidade = (Spinner) dialog.findViewById(R.id.spn_filtro_cidade);
        spn_area = (Spinner) dialog.findViewById(R.id.spn_filtro_area);
        Button filtrar = (Button) dialog.findViewById(R.id.btn_dialog_filtrar_vagas);

        ArrayAdapter<String> estadosAdapter = new ArrayAdapter<String>(ctx, R.layout.spinner_text, estados);
        estadosAdapter.setDropDownViewResource(R.layout.spinner_dropdown_text);
        spn_uf.setAdapter(estadosAdapter);

        // Until a state is chosen, the city spinner only holds this placeholder. busca_filtro
        // sends no city while it is selected.
        List<String> cid = new ArrayList<String>();
        cid.add("Selecione um estado");
        ArrayAdapter<String> ada = new ArrayAdapter<String>(ctx, R.layout.spinner_text, cid);
        ada.setDropDownViewResource(R.layout.spinner_dropdown_text);
        spn_cidade.setAdapter(ada);
        spn_cidade.setSelection(0);

        spn_uf.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // A Spinner reports its initial selection once its adapter is attached, so the
                // first callback is ignored, once per fragment instance.
                if (sinaleiro > 0) {
                    // Each state change other than the first asks AsynkThread for that state's
                    // cities, along with the area list.
                    if (Methods.ping(host, ctx)) {
                        action = "filtro_vagas";
                        action_filtro = "estado";
                        AsynkInterface(UltimasVagasFragment.this);
                    } else {
                        Toast.makeText(ctx, "Servidor Indisponível", Toast.LENGTH_LONG).show();
                    }
                } else {
                    sinaleiro = 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // Applies the dialog's choices as a first-page query. The dialog is dismissed and the
        // search box cleared even when the ping fails.
        filtrar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.setAlphaView(view);
                if (Methods.ping(host, ctx)) {
                    action = "busca_filtro";
                    action_filtro = "";
                    vagas_filtro = true;
                    AsynkInterface(UltimasVagasFragment.this);
                } else {
                    Toast.makeText(ctx, "Servidor Indisponível", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
                // setText fires the TextWatcher with an empty query, which filters the local store
                // with "".
                txtbusca.setText("");
            }
        });

        // set last vagas
        AsynkInterface(UltimasVagasFragment.this);
        return rootView;
    }

    /**
     * Does the fetching for the current action. Every branch reads from the service when the
     * network and ping allow it; the default and search branches fall back to the local store when
     * they do not. Results are left in fields for AsynkUI.
     */
    @Override
    public void AsynkThread() throws Exception {
        try {
            // The area list is fetched on every dialog call. Cities are fetched only when
            // action_filtro is "estado", which callDialog leaves as it was before.
            if (action.equals("filtro_vagas")) {
                msg_filtro = "";
                PmeWS request = new PmeWS(host);
                areaWS = request.getAreaWS();
                if (action_filtro.equals("estado")) {
                    try {
                        if (Methods.ping(host, ctx)) {
                            HashMap<String, Object> parames = new HashMap<String, Object>();
                            // Sends the spinner text, such as "SP", as the state.
                            parames.put("estado", spn_uf.getSelectedItem());
                            this.cidadeWS = request.getCidadeWS(parames);
                            this.arr_cidades = new ArrayList<String>();
                            // A first element with a "retorno" key means no cities came back, so
                            // only the placeholder is offered. An empty reply throws at
                            // getJSONObject(0); the catch below logs it and arr_cidades stays
                            // empty.
                            if (!cidadeWS.getJSONObject(0).has("retorno")) {
                                this.arr_cidades.add("Selecione uma cidade");
                                for (int i = 0; i < cidadeWS.length(); i++) {
                                    if (!cidadeWS.getJSONObject(i).getString("nome").isEmpty()) {
                                        this.arr_cidades.add(cidadeWS.getJSONObject(i).getString("nome"));
                                    }
                                }
                            } else {
                                this.arr_cidades.add("Selecione um estado");
                            }
                        } else {
                            msg_filtro = "Servidor Indisponível, tente novamente mais tarde.";
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                }
            }

            else if (action == "busca") {
                if (action == "buscaexterna") {
                    if (flag2 == 0) {
                        flag2 = 1;
                    }
                }
            } else if (action == "buscaexterna") {
                String valortxt = buscar;
                if (Methods.isNetworkAvailable(ctx)) {
                    if (Methods.ping(host, ctx)) {
                        PmeWS request = new PmeWS(host);
                        JSONArray vagasat = new JSONArray();
                        VagasPersistencia vp = new VagasPersistencia(ctx);
                        // First page: offset 0 and fim 30. The scroll listener's 30-row test
                        // matches this size.
                        int inicio = 0, fim = 30;
                        HashMap<String, Object> parames = new HashMap<String, Object>();
                        parames.put("inicio", inicio);
                        parames.put("fim", fim);
                        String estado = prefs.getString("estadows", null);
                        parames.put("busca", valortxt);
                        vagasat = request.getVagasWS(parames);
                        if (vagasat != null) {
                            if (vagasat.length() > 0) {
                                // A reply whose first element has an "erro" key counts as no
                                // result, setting flag to 2.
                                if (!vagasat.getJSONObject(0).has("erro")) {
                                    // Saving the fetched rows locally lets the search box and the
                                    // offline fallbacks find them later.
                                    vp.inserirVagas(vagasat);
                                    listvagas = new ArrayList<VagaModel>();
                                    if (vagasat != null && vagasat.length() > 0) {

                                        for (int i = 0; i < vagasat.length(); i++) {
                                            VagaModel vm = new VagaModel();
                                            vm.setId_vaga(vagasat.getJSONObject(i).getInt("id"));
                                            vm.setCidade(vagasat.getJSONObject(i).getString("cidade"));
                                            vm.setNomeunidade(vagasat.getJSONObject(i).getString("nomeunidade"));
                                            vm.setNome_empresa(vagasat.getJSONObject(i).getString("nomeempresa"));
                                            vm.setDescricao(vagasat.getJSONObject(i).getString("descricao"));
                                            vm.setArea(vagasat.getJSONObject(i).getString("nomearea"));
                                            int resourceId = getResources().getIdentifier(
                                                    pacote + ":drawable/" + vagasat.getJSONObject(i).getString("imagem")
                                                            + "flat", null, null);
                                            vm.setImagem(resourceId);
                                            String nomevaga = vagasat.getJSONObject(i).getString("nome");
                                            vm.setNome(nomevaga.substring(0, 1).toUpperCase()
                                                    + nomevaga.substring(1).toLowerCase());
                                            listvagas.add(vm);
                                        }
                                        flag = 1;
                                    }
                                } else {
                                    flag = 2;
                                }
                            } else {
                                flag = 2;
                            }
                        } else {
                            flag = 2;
                        }
                    } else {
                        // Ping failed although a network exists, so the search runs only against
                        // the local store.
                        VagasPersistencia vp = new VagasPersistencia(ctx);
                        JSONArray vagas = new JSONArray();
                        vagas = vp.filtrarVagas(valortxt);
                        if (vagas.length() > 0) {
                            listvagas = new ArrayList<VagaModel>();
                            for (int i = 0; i < vagas.length(); i++) {
                                VagaModel vm = new VagaModel();
                                vm.setId_vaga(vagas.getJSONObject(i).getInt("idws"));
                                vm.setCidade(vagas.getJSONObject(i).getString("cidade"));
                                vm.setNomeunidade(vagas.getJSONObject(i).getString("nomeunidade"));
                                vm.setNome_empresa(vagas.getJSONObject(i).getString("nomeempresa"));
                                vm.setDescricao(vagas.getJSONObject(i).getString("descricao"));
                                vm.setArea(vagas.getJSONObject(i).getString("nomearea"));
                                int resourceId = getResources().getIdentifier(
                                        pacote + ":drawable/" + vagas.getJSONObject(i).getString("imagem") + "flat", null,
                                        null);
                                vm.setImagem(resourceId);
                                String nomevaga = vagas.getJSONObject(i).getString("nome");
                                vm.setNome(nomevaga.substring(0, 1).toUpperCase() + nomevaga.substring(1).toLowerCase());

                                listvagas.add(vm);
                            }
                            flag = 1;
                        } else {
                            flag = 2;
                        }
                    }
                } else {
                    // No network at all: the same local search as above.
                    VagasPersistencia vp = new VagasPersistencia(ctx);
                    JSONArray vagas = new JSONArray();
                    vagas = vp.filtrarVagas(valortxt);
                    if (vagas.length() > 0) {
                        listvagas = new ArrayList<VagaModel>();
                        for (int i = 0; i < vagas.length(); i++) {
                            VagaModel vm = new VagaModel();
                            vm.setId_vaga(vagas.getJSONObject(i).getInt("idws"));
                            vm.setCidade(vagas.getJSONObject(i).getString("cidade"));
                            vm.setNomeunidade(vagas.getJSONObject(i).getString("nomeunidade"));
                            vm.setNome_empresa(vagas.getJSONObject(i).getString("nomeempresa"));
                            vm.setDescricao(vagas.getJSONObject(i).getString("descricao"));
                            vm.setArea(vagas.getJSONObject(i).getString("nomearea"));
                            int resourceId = getResources().getIdentifier(
                                    pacote + ":drawable/" + vagas.getJSONObject(i).getString("imagem") + "flat", null,
                                    null);
                            vm.setImagem(resourceId);
                            String nomevaga = vagas.getJSONObject(i).getString("nome");
                            vm.setNome(nomevaga.substring(0, 1).toUpperCase() + nomevaga.substring(1).toLowerCase());
                            listvagas.add(vm);
                        }
                        flag = 1;
                    } else {
                        flag = 2;
                    }
                }
            }
            else if (action.equals("busca_filtro")) {
                if (Methods.ping(host, ctx)) {
                    PmeWS request = new PmeWS(host);
                    JSONArray vagasat = new JSONArray();
                    VagasPersistencia vp = new VagasPersistencia(ctx);
                    int inicio = 0, fim = 30;
                    HashMap<String, Object> parames = new HashMap<String, Object>();
                    parames.put("inicio", inicio);
                    parames.put("fim", fim);

                    // salvar estado, cidade e area no prefs
                    Editor editor = prefs.edit();
                    // These are saved with commit(), which writes before returning, so the paging
                    // branch can rebuild the same filter later from prefs. The city and area are
                    // stored as their display text; paging looks their codes up by name.
                    editor.putString("estado_filtro", spn_uf.getSelectedItem().toString());
                    editor.putString("cidade_filtro", spn_cidade.getSelectedItem().toString());
                    editor.putString("area_filtro", spn_area.getSelectedItem().toString());
                    editor.commit();

                    /*
                     * Se não tiver a opção inicial Selecione então
                     * manda para servidor em parâmetros
                     */
                    if (!spn_uf.getSelectedItem().equals("UF")) {
                        parames.put("estado", spn_uf.getSelectedItem().toString());
                    }
                    /*
                     * Se não tiver a opção inicial Selecione então
                     * manda para servidor em parâmetros
                     */
                    if (!spn_cidade.getSelectedItem().equals("Selecione uma cidade")
                            && !spn_cidade.getSelectedItem().equals("Selecione um estado")) {
                        // The spinner leaves out empty names, so the code is looked up by name.
                        parames.put("cidade", codigo(cidadeWS, spn_cidade.getSelectedItem().toString()));
                    }
                    /*
                     * Se não tiver a opção inicial Selecione então
                     * manda para servidor em parâmetros
                     */
                    if (!spn_area.getSelectedItem().equals("Áreas de Interesse / Todos")) {
                        parames.put("areainteresse", codigo(areaWS, spn_area.getSelectedItem().toString()));
                    }

                    // The first filtered page uses getVagasFiltroWS, while later pages of the same
                    // filter use getVagasWS with the same keys.
                    vagasat = request.getVagasFiltroWS(parames);
                    if (vagasat != null) {
                        if (vagasat.length() > 0 && !vagasat.getJSONObject(0).has("erro")) {
                            if (vagasat.length() > 0) {
                                vp.inserirVagas(vagasat);
                                listvagas = new ArrayList<VagaModel>();
                                if (vagasat != null && vagasat.length() > 0) {

                                    for (int i = 0; i < vagasat.length(); i++) {
                                        VagaModel vm = new VagaModel();
                                        vm.setId_vaga(vagasat.getJSONObject(i).getInt("id"));
                                        vm.setCidade(vagasat.getJSONObject(i).getString("cidade"));
                                        vm.setNomeunidade(vagasat.getJSONObject(i).getString("nomeunidade"));
                                        vm.setNome_empresa(vagasat.getJSONObject(i).getString("nomeempresa"));
                                        vm.setDescricao(vagasat.getJSONObject(i).getString("descricao"));
                                        vm.setArea(vagasat.getJSONObject(i).getString("nomearea"));
                                        int resourceId = getResources().getIdentifier(
                                                pacote + ":drawable/" + vagasat.getJSONObject(i).getString("imagem")
                                                        + "flat", null, null);
                                        vm.setImagem(resourceId);
                                        String nomevaga = vagasat.getJSONObject(i).getString("nome");
                                        vm.setNome(nomevaga.substring(0, 1).toUpperCase()
                                                + nomevaga.substring(1).toLowerCase());
                                        listvagas.add(vm);
                                    }
                                    flag = 1;
                                }
                            } else {
                                flag = 2;
                            }
                        } else {
                            flag = 2;
                        }
                    } else {
                        flag = 2;
                    }
                }
            }
            // <<<<<<<<<<MÉTODO PARA AUMENTAR A LISTA VIEW>>>>>>>>>>>>>
            else if (action == "aumentarlista") {
                if (Methods.isNetworkAvailable(ctx)) {
                    if (Methods.ping(host, ctx)) {
                        PmeWS request = new PmeWS(host);
                        JSONArray vagasat = new JSONArray();
                        VagasPersistencia vp = new VagasPersistencia(ctx);
                        // For example, with 30 rows shown, the request is inicio 30 and fim 20.
                        int inicio = pegarultimolista, fim = 20;
                        HashMap<String, Object> parames = new HashMap<String, Object>();
                        parames.put("inicio", inicio);
                        parames.put("fim", fim);
                        // The filter comes back from the preferences saved by busca_filtro. City
                        // and area names are mapped to codes against cidadeWS and areaWS from the
                        // last dialog fetch.
                        if (vagas_filtro) {
                            String estado = prefs.getString("estado_filtro", "");
                            String cidade = prefs.getString("cidade_filtro", "");
                            String area = prefs.getString("area_filtro", "");
                            if (!estado.isEmpty() && !estado.equals("UF")) {
                                parames.put("estado", estado);
                            }
                            if (!cidade.isEmpty() && !cidade.equals("Selecione uma cidade")
                                    && !cidade.equals("Selecione um estado")) {
                                parames.put("cidade", codigo(cidadeWS, cidade));
                            }
                            if (!area.isEmpty() && !area.equals("Áreas de Interesse / Todos")) {
                                parames.put("areainteresse", codigo(areaWS, area));
                            }
                        } else {
                            // Without a dialog filter, pages continue the constructor's search, or
                            // the plain listing when buscar is "".
                            if (!buscar.isEmpty()) {
                                parames.put("busca", buscar);
                            }
                        }

                        vagasat = request.getVagasWS(parames);
                        if (vagasat != null && vagasat.length() > 0) {
                            if (!vagasat.getJSONObject(0).has("erro")) {
                                vp.inserirVagas(vagasat);
                                for (int i = 0; i < vagasat.length(); i++) {
                                    VagaModel vm = new VagaModel();
                                    vm.setId_vaga(vagasat.getJSONObject(i).getInt("id"));
                                    vm.setCidade(vagasat.getJSONObject(i).getString("cidade"));
                                    vm.setNomeunidade(vagasat.getJSONObject(i).getString("nomeunidade"));
                                    vm.setNome_empresa(vagasat.getJSONObject(i).getString("nomeempresa"));
                                    vm.setDescricao(vagasat.getJSONObject(i).getString("descricao"));
                                    vm.setArea(vagasat.getJSONObject(i).getString("nomearea"));
                                    int resourceId = getResources().getIdentifier(
                                            pacote + ":drawable/" + vagasat.getJSONObject(i).getString("imagem")
                                                    + "flat", null, null);
                                    vm.setImagem(resourceId);
                                    String nomevaga = vagasat.getJSONObject(i).getString("nome");
                                    vm.setNome(nomevaga.substring(0, 1).toUpperCase()
                                            + nomevaga.substring(1).toLowerCase());
                                    listvagas.add(vm);
                                }
                                flag = 1;
                            } else {
                                flag = 2;
                            }
                        } else {
                            flag = 2;
                        }
                    }
                }
            }
            else {
                if (Methods.isNetworkAvailable(ctx)) {
                    if (Methods.ping(host, ctx)) {
                        PmeWS request = new PmeWS(host);
                        JSONArray vagasat = new JSONArray();
                        VagasPersistencia vp = new VagasPersistencia(ctx);
                        int inicio = 0, fim = 30;
                        HashMap<String, Object> parames = new HashMap<String, Object>();
                        parames.put("inicio", inicio);
                        parames.put("fim", fim);
                        vagasat = request.getVagasWS(parames);
                        Log.e("vagaaassssssss", vagasat.toString());
                        vp.inserirVagas(vagasat);
                        JSONArray vagas = vp.buscarVagas();
                        if (vagas != null) {
                            if (vagas.length() > 0) {
                                // The list is built only when the first stored row has a positive
                                // service id.
                                if (vagas.getJSONObject(0).getInt("idws") > 0) {
                                    for (int i = 0; i < vagas.length(); i++) {
                                        VagaModel vm = new VagaModel();
                                        vm.setId_vaga(vagas.getJSONObject(i).getInt("idws"));
                                        vm.setCidade(vagas.getJSONObject(i).getString("cidade"));
                                        vm.setNomeunidade(vagas.getJSONObject(i).getString("nomeunidade"));
                                        vm.setNome_empresa(vagas.getJSONObject(i).getString("nomeempresa"));
                                        vm.setDescricao(vagas.getJSONObject(i).getString("descricao"));
                                        vm.setArea(vagas.getJSONObject(i).getString("nomearea"));
                                        int resourceId = getResources()
                                                .getIdentifier(
                                                        pacote + ":drawable/"
                                                                + vagas.getJSONObject(i).getString("imagem") + "flat",
                                                        null, null);
                                        vm.setImagem(resourceId);
                                        String nomevaga = vagas.getJSONObject(i).getString("nome");
                                        vm.setNome(nomevaga.substring(0, 1).toUpperCase()
                                                + nomevaga.substring(1).toLowerCase());
                                        listvagas.add(vm);
                                    }
                                    Log.e("LIST - vagaaassssssss", listvagas.toString());
                                }
                            }
                        }
                    } else {
                        // Ping failed: only rows saved by earlier fetches are shown. When the
                        // store is empty, the user is asked to connect once to sync.
                        VagasPersistencia vp = new VagasPersistencia(ctx);
                        JSONArray vagas = new JSONArray();
                        vagas = vp.buscarVagas();
                        if (vagas.length() > 0) {
                            for (int i = 0; i < vagas.length(); i++) {
                                VagaModel vm = new VagaModel();
                                vm.setId_vaga(vagas.getJSONObject(i).getInt("idws"));
                                vm.setCidade(vagas.getJSONObject(i).getString("cidade"));
                                vm.setNomeunidade(vagas.getJSONObject(i).getString("nomeunidade"));
                                vm.setNome_empresa(vagas.getJSONObject(i).getString("nomeempresa"));
                                vm.setDescricao(vagas.getJSONObject(i).getString("descricao"));
                                vm.setArea(vagas.getJSONObject(i).getString("nomearea"));
                                int resourceId = getResources().getIdentifier(
                                        pacote + ":drawable/" + vagas.getJSONObject(i).getString("imagem") + "flat", null,
                                        null);
                                vm.setImagem(resourceId);
                                String nomevaga = vagas.getJSONObject(i).getString("nome");
                                vm.setNome(nomevaga.substring(0, 1).toUpperCase() + nomevaga.substring(1).toLowerCase());
                                listvagas.add(vm);
                            }
                        } else {
                            Toast.makeText(ctx,
                                    "Por favor conecte-se a primeira vez na internet para sincronização de vagas",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    VagasPersistencia vp = new VagasPersistencia(ctx);
                    JSONArray vagas = new JSONArray();
                    vagas = vp.buscarVagas();
                    if (vagas.length() > 0) {
                        for (int i = 0; i < vagas.length(); i++) {
                            VagaModel vm = new VagaModel();
                            vm.setId_vaga(vagas.getJSONObject(i).getInt("idws"));
                            vm.setCidade(vagas.getJSONObject(i).getString("cidade"));
                            vm.setNome_empresa(vagas.getJSONObject(i).getString("nomeempresa"));
                            vm.setNomeunidade(vagas.getJSONObject(i).getString("nomeunidade"));
                            vm.setDescricao(vagas.getJSONObject(i).getString("descricao"));
                            vm.setArea(vagas.getJSONObject(i).getString("nomearea"));
                            int resourceId = getResources().getIdentifier(
                                    pacote + ":drawable/" + vagas.getJSONObject(i).getString("imagem") + "flat", null,
                                    null);
                            vm.setImagem(resourceId);
                            String nomevaga = vagas.getJSONObject(i).getString("nome");
                            vm.setNome(nomevaga.substring(0, 1).toUpperCase() + nomevaga.substring(1).toLowerCase());
                            listvagas.add(vm);
                        }
                    } else {
                        Toast.makeText(ctx,
                                "Por favor conecte-se a primeira vez na internet para sincronização de vagas",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops the running branch here. Rows added before the throw stay in
            // listvagas, and flag keeps whatever value it last had.
            Log.e("voidweberro", "Erro no VagasFragment lista de vagas: " + e.toString());
        }
    }

    /**
     * Applies the result of AsynkThread for the same action. It clears carregando first, so the
     * scroll listener can ask for another page.
     */
    @Override
    public void AsynkUI() {
        carregando = false;
        // uso do dialog fragment de filtro
        if (action.equals("filtro_vagas")) {
            try {
                arr_areas = new ArrayList<String>();
                arr_areas.add("Áreas de Interesse / Todos");
                for (int i = 0; i < areaWS.length(); i++) {
                    if (!areaWS.getJSONObject(i).getString("nome").isEmpty()) {
                        arr_areas.add(areaWS.getJSONObject(i).getString("nome"));
                    }
                }
                ArrayAdapter<String> estadosAdapter = new ArrayAdapter<String>(ctx, R.layout.spinner_text, arr_areas);
                estadosAdapter.setDropDownViewResource(R.layout.spinner_dropdown_text);
                spn_area.setAdapter(estadosAdapter);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }

            // A state change refills the city spinner and selects its first entry, which is a
            // placeholder.
            if (action_filtro.equals("estado")) {
                try {
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx, R.layout.spinner_text, arr_cidades);
                    adapter.setDropDownViewResource(R.layout.spinner_dropdown_text);
                    spn_cidade.setAdapter(adapter);
                    spn_cidade.setSelection(0);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            } else if (action_filtro.equals("cidade")) {
                try {
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx, R.layout.spinner_text, arr_areas);
                    adapter.setDropDownViewResource(R.layout.spinner_dropdown_text);
                    spn_area.setAdapter(adapter);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            } else if (action_filtro.equals("areas")) {
                try {
                    Toast.makeText(ctx, "areas", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        }

        // The list is shown after a successful page or filter, after the default load, and after
        // buscaexterna whatever flag says. && binds tighter than ||, so flag is only tested for
        // the paging and filter cases.
        if ((action.equals("aumentarlista") && flag == 1) || action.equals("") || action.equals("buscaexterna")
                || (action.equals("busca_filtro")) && flag == 1) {
            if (action.equals("buscaexterna")) {
                // setText fires the TextWatcher, which replaces the list from the local store, so
                // the web result is put back for the adapter set just below.
                List<VagaModel> web = listvagas;
                txtbusca.setText(buscar);
                listvagas = web;
            }
            // An empty list here means the fetch gave no rows, so the user is pointed to the
            // filter instead.
            if (listvagas.size() > 0) {
                vagasadapter = new UltimasVagasAdapter(ctx, listvagas);
                listviewvagas.setAdapter(vagasadapter);
                // A new filter result starts at the top. Otherwise the list returns to the last
                // row shown before the page; for example, pegarultimolista 30 selects row 29 so
                // the new rows follow it.
                if ((action.equals("busca_filtro")) && flag == 1) {
                    listviewvagas.setSelection(0);
                } else {
                    if (pegarultimolista == 0) {

                    } else {
                        listviewvagas.setSelection(pegarultimolista - 1);
                    }
                }
            } else {
                Toast.makeText(ctx, "Sua unidade não possui vagas, use o filtro para encontrar vagas na sua localidade",
                        Toast.LENGTH_LONG).show();
            }

        } else if (action.equals("busca_filtro") && flag == 2) {
            Toast.makeText(ctx, "Nenhuma vaga com essas configurações de filtro", Toast.LENGTH_LONG).show();
        } else if (action.equals("aumentarlista") && flag == 2) {
            Toast.makeText(ctx, "Não possui mais vagas com essas configurações de filtro", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the detail screen for the tapped row. The vaga id goes through the "idvaga"
     * preference, written with commit before the transaction is queued.
     */
    @Override
    public void onItemClick(AdapterView<?> parentView, View itemView, int posicao, long id) {
        // posicao indexes listvagas, so the list must be the one last given to the adapter.
        int idvaga = listvagas.get(posicao).getId_vaga();
        VagaDetalheFragment vagadetalhe = new VagaDetalheFragment();
        Editor editor = prefs.edit();
        editor.putInt("idvaga", idvaga);
        editor.commit();

        FragmentManager fm = getFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        trans.replace(R.id.content_frame, vagadetalhe);
        trans.addToBackStack(null);
        trans.commit();
    }

    /**
     * Unused scroll callbacks of the fragment itself; the list reports to the anonymous listener
     * set in onCreateView.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /** The codigo of the entry named nome in a city or area list from the service; "" if none. */
    private String codigo(JSONArray lista, String nome) throws JSONException {
        // Linear search by exact name; with duplicate names, the first entry's code is returned. A
        // null lista, when no list was fetched yet, throws NullPointerException, which the
        // caller's catch logs.
        for (int i = 0; i < lista.length(); i++) {
            if (lista.getJSONObject(i).getString("nome").equals(nome)) {
                return lista.getJSONObject(i).getString("codigo");
            }
        }
        return "";
    }

    /**
     * Starts the fetch of the dialog's lists and shows the dialog at once. The spinners fill in
     * when AsynkUI runs, and the dialog still opens with its current contents when the ping fails.
     */
    private void callDialog() {
        if (Methods.ping(host, ctx)) {
            action = "filtro_vagas";
            AsynkInterface(UltimasVagasFragment.this);
        } else {
            Toast.makeText(ctx, "Servidor Indisponível", Toast.LENGTH_LONG).show();
        }
        dialog.show();
    }

    /**
     * Listener of the filter button set in onCreateView, so each click reloads the dialog's lists
     * and opens it.
     */
    @Override
    public void onClick(View view) {
        HomeActivity.setAlphaView(view);
        callDialog();
    }
}
