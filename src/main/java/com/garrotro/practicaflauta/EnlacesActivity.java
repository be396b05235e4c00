package com.garrotro.practicaflauta;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists link titles. Tapping a title opens its address in whichever installed app handles it.
 */
public class EnlacesActivity extends Activity {
	
    NotasAdaptador adaptador;

    String[] datos;
    ListView enlacesLV;
    ArrayList<String> enlacesLista = new ArrayList<String>();
    /**
     * Parallel to enlacesLista: the enlaces_lv and enlaces_url arrays must have the same length and
     * order.
     */
    ArrayList<String> enlacesURL = new ArrayList<String>();
    private float TamanoTexto1;
    private float TamanoTexto2;
    private float TamanoTextoLV;
    private float TamanoTextoNota;

    TextView tituloLVTV;
    
    ImageView logoIV;

    int indiceHP = 0;
    private String tipoDispositivo = "";
	
    private Typeface font;

	@Override
	protected void onCreate(Bundle savedInstanceState) {		// Esto es lo primero que se llama.
		super.onCreate(savedInstanceState);						// Ponemos el código del padre.
		setContentView(R.layout.activity_enlaces);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
        tituloLVTV=(TextView)findViewById(R.id.enlacesTextoListViewTV);
        enlacesLV=(ListView)findViewById(R.id.enlacesLV);
        
        logoIV=(ImageView)findViewById(R.id.enlacesLogoIV);
        
		Intent IntentEnlaces = getIntent();										// Obtenemos los datos del bundle del intent.
		Bundle BundleEnlaces = IntentEnlaces.getExtras();						// Creamos un bundle de intent.
		// Reads the device class set by BienvenidaActivity. The intent must carry extras; unknown
		// values use the tlfGrande sizes.
		tipoDispositivo = BundleEnlaces.getString("tipoDispositivo", "tlfGrande");				// Obtenemos el tipo de dispositivo.
		
		if (tipoDispositivo.equals("tlfPequeño")) {
			TamanoTexto1=Float.valueOf(getResources().getString(R.string.tamanoTextoFlauta1TlfPequeno));	// Definimos el tamaño de los diversos elementos.
			TamanoTexto2=Float.valueOf(getResources().getString(R.string.tamanoTextoFlauta2TlfPequeno));
			TamanoTextoLV=Float.valueOf(getResources().getString(R.string.tamanoTextoFlautaLVTlfPequeno));
			TamanoTextoNota=Float.valueOf(getResources().getString(R.string.tamanoTextoFlautaNotaTlfPequeno));
		}
		else if (tipoDispositivo.equals("tablet10")) {
			TamanoTexto1=Float.valueOf(getResources().getString(R.string.tamanoTextoFlauta1Tablet10));
			TamanoTexto2=Float.valueOf(getResources().getString(R.string.tamanoTextoFlauta2Tablet10));
			TamanoTextoLV=Float.valueOf(getResources().getString(R.string.tamanoTextoFlautaLVTablet10));
			TamanoTextoNota=Float.valueOf(getResources().getString(R.string.tamanoTextoFlautaNotaTablet10));
		}
		else if (tipoDispositivo.equals("tablet7")) {
			TamanoTexto1=Float.valueOf(getResources().getString(R.string.tamanoTextoFlauta1Tablet7));
			TamanoTexto2=Float.valueOf(getResources().getString(R.string.tamanoTextoFlauta2Tablet7));
			TamanoTextoLV=Float.valueOf(getResources().getString(R.string.tamanoTextoFlautaLVTablet7));
			TamanoTextoNota=Float.valueOf(getResources().getString(R.string.tamanoTextoFlautaNotaTablet7));
		}
		else {							// MEDIA
			TamanoTexto1=Float.valueOf(getResources().getString(R.string.tamanoTextoFlauta1TlfGrande));
			TamanoTexto2=Float.valueOf(getResources().getString(R.string.tamanoTextoFlauta2TlfGrande));
			TamanoTextoLV=Float.valueOf(getResources().getString(R.string.tamanoTextoFlautaLVTlfGrande));
			TamanoTextoNota=Float.valueOf(getResources().getString(R.string.tamanoTextoFlautaNotaTlfGrande));
		}
        
        font = Typeface.createFromAsset(getAssets(), "Mf Texas Spring.ttf");
        tituloLVTV.setTypeface(font);
        tituloLVTV.setTextSize(TamanoTexto2);									// Le redefinimos el tamaño del layout.
        
        CargaDatosArray();														// Carga los datos del array en el listView.
        
        enlacesLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {			// Creamos el método que escucha los click en el enlacesLV.

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {	// Al hacer click dentro del enlacesLV.
				
				// The row position indexes enlacesURL directly, which relies on the two arrays
				// staying parallel.
				String web=enlacesURL.get(arg2);
 
				// If no installed app can handle the URI, startActivity throws
				// ActivityNotFoundException.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(web));
				startActivity(i);
				
			}
        });
        
        logoIV.setOnClickListener(new View.OnClickListener() {						// Creamos el método que escucha los eventos en el logoIV.

			@Override
			public void onClick(View v) {
				
				// Taps 3 to 6 call HuevoDePascua with 3 to 6, and the 7th tap resets to 0. Back
				// and onResume also reset the count.
				if (++indiceHP>6){			// Si se pulsa más de 6 veces.
					indiceHP=0;				// Se reinicia el indiceHP.
				}
				else if (indiceHP>2){			// Si se ha pulsado más de 2 veces.
					HuevoPascua HP = new HuevoPascua();								// Creamos una clase llamada HuevoPascua
					HP.HuevoDePascua(EnlacesActivity.this, indiceHP, TamanoTextoLV);		// Llamamos al método de la clase HuevoPascua
				}
			}
        });
	}
	
    public void CargaDatosArray(){

    	datos=getResources().getStringArray(R.array.enlaces_lv);	// Cargamos la lista de Enlaces.
    	enlacesLista = new ArrayList(Arrays.asList(datos));

    	datos=getResources().getStringArray(R.array.enlaces_url);	// Cargamos la lista de direcciones de los enlaces.
    	enlacesURL = new ArrayList(Arrays.asList(datos));

        // A null index list with "sinPentagrama" shows plain titles without any staff image.
        adaptador = new NotasAdaptador(this, enlacesLista, null, TamanoTextoLV, "sinPentagrama");
        enlacesLV.setAdapter(adaptador);
    }

    // Método del botón atrás para que nos lleve al menú anterior.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumido=false;
		
		indiceHP=0;
		
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// This screen has one view only, so Back always closes it and returns to the
				// previous activity.
				finish();
				consumido=true;
			break;
		}
		
		if (consumido==true) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

 	@Override
	protected void onResume() {
 		
		indiceHP=0;
		
		super.onResume();
 	}

}
