/*
 * Runs a note-practice screen with two panels. The first lists notes loaded from string-array
 * resources, and swiping a row drops that note. The second steps through the remaining notes,
 * showing a staff image, a fingering image and the note name, and playing the note's sound.
 * onCreate sizes text by the device type passed in, loads the data and wires the swipe handling.
 * AbrirRepasar switches panels and fixes the note count, and the previous and next handlers wrap
 * an index that MuestraLasNotas uses to look up resources by name. Taps on the logo are counted
 * toward the HuevoPascua messages.
 */
package com.garrotro.practicaflauta;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Practice screen for notes. The four lists are parallel: position i of notaList (note name),
 * pentagramaList (staff image), flautaList (fingering image) and sonidoList (sound) all describe
 * the same note, so every add, remove or reload must touch all four together.
 */
public class FlautaActivity extends Activity {
	
	ImageView logoIV, pentagramaIV, flautaIV, anteriorIV, siguienteIV;
	Button comenzarBT, recargarBT;
	TextView notaTV, tituloLVTV;
	ListView listView;
	CheckBox verPentagramaCB, verFlautaCB, verNotaCB;
	String[] datos;
	LinearLayout principal1LO, principal2LO;
	ArrayList<String> notaList = new ArrayList<String>();
	ArrayList<String> pentagramaList = new ArrayList<String>();
	ArrayList<String> flautaList = new ArrayList<String>();
	ArrayList<String> sonidoList = new ArrayList<String>();
	NotasAdaptador adaptador;
	MediaPlayer mediaPlayer;
	String recurso;
	/**
	 * UltimaNota holds the note count taken when review starts. indice is the note shown, and the
	 * next and previous handlers keep it between 0 and UltimaNota-1.
	 */
	int resID, UltimaNota = 0, indice = 0;
	private float TamanoTexto1, TamanoTexto2, TamanoTextoLV, TamanoTextoNota; 
    private Typeface font;
    private String tipoDispositivo = "";
    /**
     * Counts logo taps. It is reset to 0 on resume, on any key press and when review starts, so
     * only an unbroken run of taps reaches the later messages.
     */
    private int indiceHP = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flauta);

		// Keeps the display awake while this screen is showing.
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		logoIV            = (ImageView)findViewById(R.id.flautaLogoIV);
		comenzarBT        = (Button)   findViewById(R.id.comenzarBT);
		recargarBT        = (Button)   findViewById(R.id.recargarBT);
        verPentagramaCB   = (CheckBox) findViewById(R.id.pentagramaCB);
        verFlautaCB       = (CheckBox) findViewById(R.id.flautaCB);
        verNotaCB         = (CheckBox) findViewById(R.id.notaCB);
        tituloLVTV        = (TextView) findViewById(R.id.textoListViewTV);
        principal1LO      = (LinearLayout) findViewById(R.id.flautaPrincipal1LO);
        principal2LO      = (LinearLayout) findViewById(R.id.flautaPrincipal2LO);
        pentagramaIV      = (ImageView) findViewById(R.id.pentagramaIV);
        flautaIV          = (ImageView) findViewById(R.id.flautaIV);
        notaTV            = (TextView) findViewById(R.id.notaTV);
        anteriorIV        = (ImageView) findViewById(R.id.anteriorIV);
        siguienteIV       = (ImageView) findViewById(R.id.siguienteIV);
        listView          = (ListView) findViewById(R.id.notasLV);
        // MenuActivity.AbreActividad puts this extra on the intent; the default applies only when
        // the key is absent.
        tipoDispositivo   = getIntent().getExtras().getString("tipoDispositivo", "tlfGrande");        

        // Eligo el tamaño de los textos dependiendo del dispositivo
        if (tipoDispositivo.equals( "tlfPequeño" )){
            // Sizes are stored as string resources and parsed with Float.valueOf, so a non-numeric
            // value throws NumberFormatException. Any device type not matched here, including the
            // default, gets the large-phone sizes in the last branch.
            TamanoTexto1    = Float.valueOf(getResources().getString(R.string.tamanoTextoFlauta1TlfPequeno));
            TamanoTexto2    = Float.valueOf(getResources().getString(R.string.tamanoTextoFlauta2TlfPequeno));
            TamanoTextoLV   = Float.valueOf(getResources().getString(R.string.tamanoTextoFlautaLVTlfPequeno));
            TamanoTextoNota = Float.valueOf(getResources().getString(R.string.tamanoTextoFlautaNotaTlfPequeno));
        }
        else if (tipoDispositivo.equals( "tablet10" )){
        	TamanoTexto1    = Float.valueOf(getResources().getString(R.string.tamanoTextoFlauta1Tablet10));
            TamanoTexto2    = Float.valueOf(getResources().getString(R.string.tamanoTextoFlauta2Tablet10));
            TamanoTextoLV   = Float.valueOf(getResources().getString(R.string.tamanoTextoFlautaLVTablet10));
            TamanoTextoNota = Float.valueOf(getResources().getString(R.string.tamanoTextoFlautaNotaTablet10));
        }
        else if (tipoDispositivo.equals( "tablet7" )){
        	TamanoTexto1    = Float.valueOf(getResources().getString(R.string.tamanoTextoFlauta1Tablet7));
            TamanoTexto2    = Float.valueOf(getResources().getString(R.string.tamanoTextoFlauta2Tablet7));
            TamanoTextoLV   = Float.valueOf(getResources().getString(R.string.tamanoTextoFlautaLVTablet7));
            TamanoTextoNota = Float.valueOf(getResources().getString(R.string.tamanoTextoFlautaNotaTablet7));
        }
        else{
        	TamanoTexto1    = Float.valueOf(getResources().getString(R.string.tamanoTextoFlauta1TlfGrande));
            TamanoTexto2    = Float.valueOf(getResources().getString(R.string.tamanoTextoFlauta2TlfGrande));
            TamanoTextoLV   = Float.valueOf(getResources().getString(R.string.tamanoTextoFlautaLVTlfGrande));
            TamanoTextoNota = Float.valueOf(getResources().getString(R.string.tamanoTextoFlautaNotaTlfGrande));
        }
        
        //Cargo la fuente y le asigno el tamaño a las letras
        //Para los botones y títulos:
        font = Typeface.createFromAsset(getAssets(), "DJB Almost Perfect.ttf");
        comenzarBT.setTypeface(font);
        recargarBT.setTypeface(font);
        comenzarBT.setTextSize(TamanoTexto1);
        recargarBT.setTextSize(TamanoTexto1);
        
        //Para el resto del texto
        font = Typeface.createFromAsset(getAssets(), "Mf Texas Spring.ttf");        
        verPentagramaCB.setTypeface(font);
        verFlautaCB.setTypeface(font);
        verNotaCB.setTypeface(font);
        tituloLVTV.setTypeface(font);
        notaTV.setTypeface(font);
        verPentagramaCB.setTextSize(TamanoTexto2);
        verFlautaCB.setTextSize(TamanoTexto2);
        verNotaCB.setTextSize(TamanoTexto2);
        tituloLVTV.setTextSize(TamanoTexto2);
        notaTV.setTextSize(TamanoTextoNota);

        //Creo el reproductor de audio
        mediaPlayer = new MediaPlayer();
        
        //Cargo los datos en el array
		CargaDatosArray();
		// Both callbacks do the same thing, so swiping in either direction removes the note.
		final SwipeListViewTouchListener touchListener =
			    new SwipeListViewTouchListener(listView, 
			    new SwipeListViewTouchListener.OnSwipeCallback() {								
					@Override
					public void onSwipeLeft(ListView listView, int[] reverseSortedPositions) {
						// Only the first of the swiped positions is removed. The same index is
						// taken out of all four lists before the adapter is told, which keeps them
						// aligned.
						notaList.remove(reverseSortedPositions[0]);
						pentagramaList.remove(reverseSortedPositions[0]);
						flautaList.remove(reverseSortedPositions[0]);
						sonidoList.remove(reverseSortedPositions[0]);
						adaptador.notifyDataSetChanged();
						// When the last note has been swiped away, the full set is reloaded, so
						// review never starts on an empty list.
						CompruebaSiQuedanOpciones();//Compruebo si quedan opciones
					}							
					@Override
					public void onSwipeRight(ListView listView, int[] reverseSortedPositions) {
						notaList.remove(reverseSortedPositions[0]);
						pentagramaList.remove(reverseSortedPositions[0]);
						flautaList.remove(reverseSortedPositions[0]);
						sonidoList.remove(reverseSortedPositions[0]);
						adaptador.notifyDataSetChanged();
						CompruebaSiQuedanOpciones();//Compruebo si quedan opciones
					}
				}, true, false);



			// The swipe listener also provides the scroll listener, and both are attached to the
			// same ListView.
			listView.setOnTouchListener(touchListener);
			listView.setOnScrollListener(touchListener.makeScrollListener());

			// Tapping a row does nothing; rows respond only to swipes.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				}
			});
			
			//Controlar el toque en la imagen del logo
	    	logoIV.setOnClickListener(new View.OnClickListener(){
	    		public void onClick(View v) {	    			
	    			// Taps 3 to 6 call HuevoDePascua, and the seventh tap resets the count without
	    			// showing anything. For example, on the fourth tap indiceHP is 4, which is
	    			// greater than 2 and not greater than 6, so it is passed on.
	    			indiceHP++;
	    			if (indiceHP > 6) {
	    				indiceHP = 0;
	    			}
	    			else if (indiceHP > 2) {
	    				// Lanzar huevo de pascua
	    				HuevoPascua HP = new HuevoPascua();
	    				HP.HuevoDePascua(FlautaActivity.this, indiceHP, TamanoTextoLV);
	    			}	    		
	    		}
	    	});
        
	}

	/**
	 * Restores every note, undoing all swipes, and gives the list a new adapter.
	 */
	public void BotonRecargar(View v){
		CargaDatosArray();
	}
	
	public void CargaDatosArray(){
		//Limpio los arrays
		notaList.clear();
		pentagramaList.clear();
		flautaList.clear();
		sonidoList.clear();

		datos = getResources().getStringArray(R.array.notas);
		// The data is copied into a new ArrayList because the list from Arrays.asList has a fixed
		// size, and the swipe callbacks' remove would throw UnsupportedOperationException on it.
		// The four resource arrays must have the same length and order, since entries are matched
		// by index.
		notaList = new ArrayList<String>(Arrays.asList(datos));

		datos = getResources().getStringArray(R.array.pentagramas);
		pentagramaList = new ArrayList<String>(Arrays.asList(datos));

		datos = getResources().getStringArray(R.array.flautas);
		flautaList = new ArrayList<String>(Arrays.asList(datos));

		datos = getResources().getStringArray(R.array.sonidos);
		sonidoList = new ArrayList<String>(Arrays.asList(datos));

		// A new adapter is built over the fresh notaList, which is the one that swipe removals
		// and notifyDataSetChanged act on.
		adaptador = new NotasAdaptador(this, notaList, null, TamanoTextoLV, "flauta");
		listView.setAdapter(adaptador);		
	}

	public void AbrirRepasar(View view){
		//Reseteo la variable del HuevoPascua
		indiceHP = 0;
		
		principal1LO.setVisibility(View.GONE);	
		principal2LO.setVisibility(View.VISIBLE);
		// The count is fixed here, while the lists can change only from the first panel.
		UltimaNota = notaList.size();
		indice = 0;

		//Muestro u oculto cada elemento según las casillas marcadas
		pentagramaIV.setVisibility(verPentagramaCB.isChecked() ? View.VISIBLE : View.INVISIBLE);
		flautaIV.setVisibility(verFlautaCB.isChecked() ? View.VISIBLE : View.INVISIBLE);
		notaTV.setVisibility(verNotaCB.isChecked() ? View.VISIBLE : View.INVISIBLE);

		MuestraLasNotas();
	}

	public void MuestraLasNotas(){
		// Releases the previous player before a new one replaces the field. On the first call this
		// is the one created in onCreate.
		mediaPlayer.release();

		recurso = pentagramaList.get(indice);  // Nombre del archivo que no tiene extensión
		// getIdentifier turns the extension-less resource name into an id and returns 0 when
		// nothing by that name exists in the given type.
		resID = getResources().getIdentifier(recurso , "drawable", getPackageName()); 
		pentagramaIV.setImageResource(resID);  // Pongo la imagen en el control 
		
		recurso = flautaList.get(indice);  // Nombre del archivo que no tiene extensión
		resID = getResources().getIdentifier(recurso , "drawable", getPackageName()); 
		flautaIV.setImageResource(resID);  // Pongo la imagen en el control
		
		notaTV.setText(notaList.get(indice));
		
		recurso = sonidoList.get(indice);  // Nombre del archivo que no tiene extensión
		resID = getResources().getIdentifier(recurso , "raw", getPackageName()); 
		// MediaPlayer.create returns an already prepared player, so start can follow at once.
		mediaPlayer = MediaPlayer.create(this, resID);
		mediaPlayer.start();
		// Frees the player as soon as the note has finished playing.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mediaPlayer.release();
			}
		});
	}

	public void NotaSiguiente(View v){
		indice++;
		// Wraps forward. With 5 notes, indice 4 becomes 5, which equals UltimaNota, so it goes
		// back to 0.
		if (indice == UltimaNota){
			indice = 0;
		}
		MuestraLasNotas();
	}
	
	public void NotaAnterior(View v){
		indice--;
		// Wraps backward. With 5 notes, indice 0 becomes -1 and is set to UltimaNota-1 = 4.
		if (indice < 0){
			indice = UltimaNota-1;
		}
		MuestraLasNotas();
	}
	
	public void CompruebaSiQuedanOpciones(){
		if (notaList.size() == 0){
			CargaDatosArray();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	//Reseteo la variable del HuevoPascua
		indiceHP = 0;
		
    	//Si se pulsa el boton de volver hacia atras en el dispositivo
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		// In review, Back stops the sound and returns to the list instead of closing the
    		// screen. From the list, it finishes the activity. Either way the event is consumed by
    		// returning true.
    		if(principal2LO.getVisibility() == View.VISIBLE){
    			mediaPlayer.release();
    			principal1LO.setVisibility(View.VISIBLE);
    			principal2LO.setVisibility(View.GONE);
    		}
    		else {
    			finish();//Cierro la actividad
    		}
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }
	
	@Override    
    protected void onResume() {    
        // Starts a fresh tap count each time the screen comes back to the foreground.
        indiceHP = 0;
        super.onResume();
    }  

	@Override
	protected void onDestroy() {
		//Libero el reproductor al cerrar la actividad
		mediaPlayer.release();
		super.onDestroy();
	}
	
}
