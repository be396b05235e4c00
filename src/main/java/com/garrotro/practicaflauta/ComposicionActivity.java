package com.garrotro.practicaflauta;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The user picks notes from escalaLV to build a sequence in listView, then steps through it in
 * principal2LO, which shows the staff, the flute image, the note name and the sound.
 */
public class ComposicionActivity extends Activity {

    String recurso;
    int resID;
    ArrayList<String> composicionList = new ArrayList<String>();
    ArrayList<String> escalaLista = new ArrayList<String>();
    ArrayList<String> notaList = new ArrayList<String>(), pentagramaList = new ArrayList<String>();
    ArrayList<String> flautaList = new ArrayList<String>(), sonidoList = new ArrayList<String>();
    /**
     * Kept parallel to composicionList: entry i is the position in notaList, pentagramaList,
     * flautaList and sonidoList of the note shown at row i. Every add, remove and clear must touch
     * both lists.
     */
    ArrayList<Integer> indicesLV = new ArrayList<Integer>();
    String[] datos;

    NotasAdaptador adaptador;
    ArrayAdapter<String> escalaAdaptador;

    TextView notaTV;

    Button comenzarBT;
    Button reiniciarBT;

    /**
     * A snapshot of composicionList.size() taken in AbrirRepasar; indice always wraps within
     * 0..UltimaNota-1.
     */
    int UltimaNota = 0;
    int indice = 0;
    private float TamanoTexto1;
    private float TamanoTexto2;
    private float TamanoTextoLV;
    private float TamanoTextoNota;

    private Typeface font;

    MediaPlayer mediaPlayer;
    private SoundPool sPool;
    int sonidoBeep = 0;
    
    TextView notasListViewTV;
    LinearLayout principal1LO;
    LinearLayout principal2LO;
    ImageView flautaIV;
    ImageView pentagramaIV;
    ImageView logoIV;
    ImageView anteriorIV;
    ImageView siguienteIV;
    ListView listView;
    ListView escalaLV;

    private String tipoDispositivo = "";
    
    private int indiceHP = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composicion);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        logoIV=(ImageView)findViewById(R.id.flautaLogoIV);
        comenzarBT=(Button) findViewById(R.id.comenzarBT);
        reiniciarBT=(Button) findViewById(R.id.reiniciarBT);
        notasListViewTV=(TextView) findViewById(R.id.textoListViewTV);
        principal1LO=(LinearLayout)findViewById(R.id.flautaPrincipal1LO);
        principal2LO=(LinearLayout)findViewById(R.id.flautaPrincipal2LO);
        pentagramaIV=(ImageView) findViewById(R.id.pentagramaIV);
        flautaIV=(ImageView) findViewById(R.id.flautaIV);
        notaTV=(TextView)findViewById(R.id.notaTV);
        anteriorIV=(ImageView)findViewById(R.id.anteriorIV);
        siguienteIV=(ImageView)findViewById(R.id.siguienteIV);
        // With a maximum of one stream, a new beep takes over from one that is still playing.
        sPool=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // Loading is asynchronous, so a play call made before loading completes produces no sound.
        sonidoBeep=sPool.load(ComposicionActivity.this, R.raw.beep, 1);
        escalaLV=(ListView)findViewById(R.id.escalaLV);
        
        listView = (ListView)findViewById(R.id.notasLV);									// Declaramos los dos listView
        
		Intent IntentComposicion = getIntent();									// Obtenemos los datos del bundle del intent.
		Bundle BundleComposicion = IntentComposicion.getExtras();				// Creamos un bundle de intent.
		// The starting intent must carry extras. The default only covers a missing key.
		tipoDispositivo = BundleComposicion.getString("tipoDispositivo", "tlfGrande");				// Obtenemos el tipo de dispositivo.
		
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
        
        font = Typeface.createFromAsset(getAssets(), "DJB Almost Perfect.ttf");
        comenzarBT.setTypeface(font);
        reiniciarBT.setTypeface(font);
        reiniciarBT.setTextSize(TamanoTexto1);									// Le redefinimos el tamaño del layout.
        comenzarBT.setTextSize(TamanoTexto1);
        
        // Reassigning font does not affect the buttons, which keep the typeface they were given
        // first.
        font = Typeface.createFromAsset(getAssets(), "Mf Texas Spring.ttf");
        notasListViewTV.setTypeface(font);
        notaTV.setTypeface(font);
        notasListViewTV.setTextSize(TamanoTexto2);								// Le redefinimos el tamaño del layout.
        notaTV.setTextSize(TamanoTextoNota);
        
        // Gives MuestraLasNotas and the Back key a player to release before any note has been
        // played.
        mediaPlayer=new MediaPlayer();

        CargaDatosArray();														// Carga los datos del array en los dos listViews.
        
        SwipeListViewTouchListener touchListener =								// Creación del swipe para eliminar un item del listView.
                new SwipeListViewTouchListener(
                        listView,
                        new SwipeListViewTouchListener.OnSwipeCallback() {
                            @Override
                            public void onSwipeLeft(ListView listView, int[] reverseSortedPositions) {
                                // Only the first reported position is removed. indicesLV.remove
                                // takes an int here, so it removes by position rather than by
                                // value, which keeps it aligned with composicionList.
                                composicionList.remove(reverseSortedPositions[0]);
                                indicesLV.remove(reverseSortedPositions[0]);
                                adaptador.notifyDataSetChanged();
                                
                                // If the last entry was swiped away, the buttons are disabled
                                // again.
                                CompruebaSiQuedanOpciones();
                            }
                            @Override
                            public void onSwipeRight(ListView listView, int[] reverseSortedPositions) {
                                composicionList.remove(reverseSortedPositions[0]);
                                indicesLV.remove(reverseSortedPositions[0]);
                                adaptador.notifyDataSetChanged();
                                
                                CompruebaSiQuedanOpciones();
                            }
                        },
                        true,
                        false);

        listView.setOnTouchListener(touchListener);								// Establecemos el listView el listener del touch
        listView.setOnScrollListener(touchListener.makeScrollListener());		// Establecemos el listView el listener del scroll

        escalaLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {				// Creamos el método que escucha los click en el escalaLV.

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {	// Al hacer click dentro del escalaLV.
                // Full volume on both channels, priority 1, no loop, normal rate.
                sPool.play(sonidoBeep, 1, 1, 1, 0, 1f);
                comenzarBT.setEnabled(true);
                comenzarBT.setBackgroundResource(R.drawable.boton_fondo);
                reiniciarBT.setEnabled(true);
                reiniciarBT.setBackgroundResource(R.drawable.boton_fondo);
                notasListViewTV.setText(getResources().getString(R.string.layout_flauta_01));
                // escalaLista and notaList come from the same array, so arg2 indexes notaList and
                // the other parallel lists directly.
                composicionList.add(notaList.get(arg2));							// Añadimos un sonido a la lista del listView derecho.
                indicesLV.add(arg2);

                adaptador.notifyDataSetChanged();								// Actualizamos los listView.
            }
        });
        
        logoIV.setOnClickListener(new View.OnClickListener() {						// Creamos el método que escucha los eventos en el logoIV.

			@Override
			public void onClick(View v) {
				
				// Taps 3 to 6 call HuevoDePascua with 3, 4, 5 and 6. The 7th tap resets to 0 and
				// shows nothing, so the cycle repeats every 7 taps. Back, onResume and
				// AbrirRepasar also reset the count.
				if (++indiceHP>6){			// Si se pulsa más de 6 veces.
					indiceHP=0;				// Se reinicia el indiceHP.
				}
				else if (indiceHP>2){			// Si se ha pulsado más de 2 veces.
					HuevoPascua HP = new HuevoPascua();								// Creamos una clase llamada HuevoPascua
					HP.HuevoDePascua(ComposicionActivity.this, indiceHP, TamanoTextoLV);		// Llamamos al método de la clase HuevoPascua
				}
			}
        });
    }
    
    public void BotonReiniciar(View v){

    	indice=0;
    	indicesLV.clear();
    	composicionList.clear();
    	comenzarBT.setEnabled(false);
    	comenzarBT.setBackgroundResource(R.drawable.boton_fondo_gris);
    	reiniciarBT.setEnabled(false);
    	reiniciarBT.setBackgroundResource(R.drawable.boton_fondo_gris);
    	notasListViewTV.setText(getResources().getString(R.string.layout_composicion_02));
    	
    	adaptador.notifyDataSetChanged();
    }

    /**
     * The notas, pentagramas, flautas and sonidos arrays must have the same length and order,
     * because one index addresses all four.
     */
    public void CargaDatosArray(){

        composicionList.clear();
        pentagramaList.clear();													// Limpiamos la lista de pentagramas.
        flautaList.clear();														// Limpiamos la lista de flauta.
        sonidoList.clear();														// Limpiamos la lista de sonidos.
        datos=new String[0];													// Limpiamos la tabla con los datos.
        // composicionList is replaced here before adaptador is built on it. Later code must change
        // it only in place, otherwise the adapter keeps showing the old list.
        composicionList = new ArrayList(Arrays.asList(datos));					// Cargamos datos a la tabla.

        datos=getResources().getStringArray(R.array.notas);						// Cargamos la lista de Notas.
        notaList = new ArrayList(Arrays.asList(datos));
        escalaLista = new ArrayList(Arrays.asList(datos));							// Cargamos la lista de notas que se utiliza en el listView1.

        datos=getResources().getStringArray(R.array.pentagramas);				// Cargamos la lista de pentagramas.
        pentagramaList = new ArrayList(Arrays.asList(datos));

        datos=getResources().getStringArray(R.array.flautas);					// Cargamos la lista de Flautas.
        flautaList = new ArrayList(Arrays.asList(datos));

        datos=getResources().getStringArray(R.array.sonidos);					// Cargamos la lista de sonidos.
        sonidoList = new ArrayList(Arrays.asList(datos));

        adaptador = new NotasAdaptador(this, composicionList, indicesLV, TamanoTextoLV, "composicion");	// Cargamos la lista de notas que se utiliza en el listView2.
        listView.setAdapter(adaptador);

        // No index list is needed because this list shows note names only.
        escalaAdaptador = new NotasAdaptador(this, escalaLista, null, TamanoTextoLV, "sinPentagrama");	// Cargamos la lista de notas que se utiliza en el listView1.
        escalaLV.setAdapter(escalaAdaptador);
    }
    
    /**
     * Reached from comenzarBT, which is enabled only while the list has at least one entry. With
     * an empty list, indicesLV.get(0) in MuestraLasNotas would throw.
     */
    public void AbrirRepasar(View view){
            	
    indiceHP=0;

    	principal1LO.setVisibility(View.GONE);
    	principal2LO.setVisibility(View.VISIBLE);
        
        UltimaNota = composicionList.size();

    	indice=0;
    	MuestraLasNotas();
    }
	
	public void MuestraLasNotas(){
				
    	// PENTAGRAMA
	    mediaPlayer.release();													// Cerramos cualquier sonido que pueda estar en curso.
    	// Each name must match a drawable resource name. getIdentifier returns 0 when no such
    	// resource exists.
    	recurso=pentagramaList.get(indicesLV.get(indice));						// Cargamos el nombre de la imagen del pentagrama.
        resID=getResources().getIdentifier(recurso, "drawable", getPackageName());	// Obtenemos el ID del recurso.
        pentagramaIV.setImageResource(resID);
    	// FLAUTA
    	recurso=flautaList.get(indicesLV.get(indice));							// Cargamos el nombre de la imagen de la flauta.
        resID=getResources().getIdentifier(recurso, "drawable", getPackageName());	// Obtenemos el ID del recurso.
        flautaIV.setImageResource(resID);
        // NOTA
        notaTV.setText(notaList.get(indicesLV.get(indice)));	// Escribimos el texto que identifica la nota.
        // SONIDO
        recurso=sonidoList.get(indicesLV.get(indice));							// Cargamos el nombre del sonido que estará en la carpeta /raw/
        // The name must match a file in res/raw.
        resID=getResources().getIdentifier(recurso, "raw", getPackageName());	// Obtenemos el ID del recurso.
        
		// create() returns an already prepared player, so start() can follow directly.
		mediaPlayer=MediaPlayer.create(ComposicionActivity.this, resID);										// Cargamos la nota.
        mediaPlayer.start();																	// Reproducimos la nota.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {					// Creamos el listener para que avise cuando ha terminado de sonar.
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releases the player when the note ends. Later release calls reach this same
                // object again.
                mediaPlayer.release();															// Liberamos el MediaPlayer.
            }
        });
	}
    
    public void NotaSiguiente(View v) {

        // With 3 notes, moving forward from indice 2 gives 3, which equals UltimaNota, so indice
        // goes back to 0.
        if (++indice == UltimaNota) {  				// Incremento la nota y si es mayor que la última nota, definimos la primera.
            indice = 0;
        }
        MuestraLasNotas();
    }
	
    public void NotaAnterior(View v) {

        // With 3 notes, moving back from indice 0 gives -1, so indice becomes 2.
        if (--indice < 0) {  				// Decremento la nota y si es menor que la primera nota, definimos la última.
            indice = UltimaNota-1;
        }
        MuestraLasNotas();
    }
    
    public void CompruebaSiQuedanOpciones (){
    	if (composicionList.size()==0){	// Si la tabla se ha quedado sin opciones.
        	comenzarBT.setEnabled(false);							// Desactivamos los botones de comenzar y reiniciar.
        	comenzarBT.setBackgroundResource(R.drawable.boton_fondo_gris);
        	reiniciarBT.setEnabled(false);
        	reiniciarBT.setBackgroundResource(R.drawable.boton_fondo_gris);
        	notasListViewTV.setText(getResources().getString(R.string.layout_composicion_02));
    	}
    }

    // Método del botón atrás para que nos lleve al menú anterior.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumido=false;
		
		indiceHP=0;
		
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// In playback view, Back stops the sound and returns to the editor instead of
				// leaving the activity.
				if (principal2LO.getVisibility()==View.VISIBLE){
					mediaPlayer.release();
					principal1LO.setVisibility(View.VISIBLE);
					principal2LO.setVisibility(View.GONE);
				}
				else{
					finish();
				}
				consumido=true;
			break;
		}
		
		// Keys other than Back keep their default handling.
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

	@Override
	protected void onDestroy() {
		sPool.release();		// Liberamos los sonidos al cerrar la actividad.
		mediaPlayer.release();
		super.onDestroy();
	}

}
