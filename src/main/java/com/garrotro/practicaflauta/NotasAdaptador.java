/*
 * Fills one list row per string in items, showing the string as text in a custom font and, unless
 * the mode is "sinPentagrama", a staff image. The image is picked by name from the pentagramas
 * string array and then resolved to a drawable resource. In "flauta" mode the array index comes
 * from where the row's string sits in the notas array; in "composicion" mode it comes from the
 * parallel indices list. Rows are recycled through a VistaItem holder kept as each view's tag.
 */
package com.garrotro.practicaflauta;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class NotasAdaptador extends ArrayAdapter {

    String[] datos;
    ArrayList<String> pentagrama = new ArrayList<String>();
    int resID;
    String recurso;
    Typeface font;
  Float TamanoTexto;
    protected Activity activity;
    ArrayList<String> items;
    ArrayList<Integer> indices;
    String tipoAdaptador;

    /**
     * In "composicion" mode, indices must hold one entry per item at the same position. The items
     * list is shared with the caller, so removing from it changes getCount.
     */
    public NotasAdaptador(Activity activity, ArrayList<String> items, ArrayList<Integer> indices, Float TamanoTexto, String tipoAdaptador) {
        super(activity, R.layout.lv_notas_adaptador, items);
        this.activity = activity;
        this.items = items;
        this.TamanoTexto = TamanoTexto;
        this.indices = indices;
        this.tipoAdaptador = tipoAdaptador;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        VistaItem vistaitem;
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inf.inflate(R.layout.lv_notas_adaptador, null);
            vistaitem = new VistaItem();


            vistaitem.pentagrama = (ImageView) vi
                    .findViewById(R.id.pentagramaAdaptTV);
            vistaitem.nota = (TextView) vi
                    .findViewById(R.id.notasAdaptTV);

            // The font and text size are applied only when a row is first inflated; recycled rows
            // keep them.
            font = Typeface.createFromAsset(getContext().getAssets(), "Mf Texas Spring.ttf");
            vistaitem.nota.setTypeface(font);
            vistaitem.nota.setTextSize(TamanoTexto);

            vi.setTag(vistaitem);
        } else{
            vistaitem = (VistaItem) vi.getTag();
        }

        /*
       Si el tipo de adaptador  es sinPentagrama, quitamos la vista del pentagrama.
   */
        if (tipoAdaptador.equals("sinPentagrama")){
            // The mode is fixed at construction, so a recycled row never needs its image shown
            // again.
            vistaitem.pentagrama.setVisibility(View.GONE);
        }

        /*
            Se selecciona el pentagrama segun el tipo de adaptador
         */
        else {
            datos = getContext().getResources().getStringArray(R.array.pentagramas);
            pentagrama = new ArrayList(Arrays.asList(datos));

            // A string missing from notas makes indexOf return -1, and get then throws
            // IndexOutOfBoundsException.
            if (tipoAdaptador.equals("flauta")) {
                // In "flauta" mode, the note's name gives its place in the pentagramas array, since
                // swiping rows away shifts the positions.
                recurso = pentagrama.get(Arrays.asList(getContext().getResources().getStringArray(R.array.notas)).indexOf(items.get(position)));
            } else if (tipoAdaptador.equals("composicion")) {
                recurso = pentagrama.get(indices.get(position));
            }

            // If no drawable has the name in recurso, getIdentifier returns 0.
            resID = getContext().getResources().getIdentifier(recurso, "drawable", getContext().getPackageName());

            vistaitem.pentagrama.setImageResource(resID);
        }

        vistaitem.nota.setText(items.get(position));

        return vi;
    }

    /**
     * Caches the two child views so recycled rows skip the findViewById lookups.
     */
    static class VistaItem {

        TextView nota;
        ImageView pentagrama;
    }

}
