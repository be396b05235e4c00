package com.garrotro.practicaflauta;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Note quiz screen. The first layout picks a mode (staff, flute or sound). The second asks for the
 * note among three buttons and keeps score against the stored record.
 */
public class TestActivity extends Activity implements View.OnClickListener {
	// Declaración de variables.
	TextView testTextoTV, testRecordTextoTV, testRecordNombreTV, testRecordPuntosTV, testRecordFechaTV, testRecordTexto1TV, testRecordTexto2TV, testRecordTexto3TV, testRecordAciertosTV, testRecordTotalTV;
	Button testPentagramasBT, testFlautasBT, testSonidosBT, testRespuesta1BT, testRespuesta2BT, testRespuesta3BT;
	ImageView logoIV, testImagenIV;
	LinearLayout testPrincipal1LO, testPrincipal2LO;
	MediaPlayer mediaPlayer;
	String recurso, NombreJugador, NombreRecord, FechaActual, FechaRecord, PuntosRecord, RECORD_PREFERENCIAS, TipoJuego;   
	String[] datos;
	ArrayList<String> pentagramaList = new ArrayList<String>();
	ArrayList<String> flautaList = new ArrayList<String>();
	ArrayList<String> sonidoList = new ArrayList<String>();
	ArrayList<String> notaList = new ArrayList<String>();
	Button opcionesBT[] = new Button[3]; 
	/**
	 * botonCorrecto is 0 to 2, matching opcionesBT and the buttons testRespuesta1BT to
	 * testRespuesta3BT. The recurso indices are 0 to 11 into the note lists.
	 */
	int resID, botonCorrecto, recursoCorrecto, recursoIncorrecto, recursoIncorrectoYaAsignado, Aciertos = 0, Intentos = 0;
	Handler mHandler = new Handler();
	private Animation AnimacionTween, AnimacionTween2;
	private Typeface font;
	private float TamanoTexto1, TamanoTexto2, TamanoTexto3, TamanoTexto4;
	private final int DIALOGO_NUEVO_RECORD = 1;
	private AlertDialog.Builder ventana;
	private AnimationDrawable Animacion;
	private String tipoDispositivo = "";
	EditText nombreNuevoRecordET;
	boolean Acierto;
	SharedPreferences prefs;
	SimpleDateFormat sdf;

	/**
	 * Runs on every showDialog call, not only the first, so the name field and the points shown
	 * are reset each time. It also assigns nombreNuevoRecordET, which InsertaNuevoRecord reads, so
	 * saving depends on this having run.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
	  TextView SubTituloNRecordTV, SubTituloNRecord2TV, PuntosNRecordTV;
	  
	  switch (id) {
	  case DIALOGO_NUEVO_RECORD:
		  SubTituloNRecordTV = dialog.findViewById(R.id.subTituloNuevoRecordTV);  
		  SubTituloNRecord2TV = dialog.findViewById(R.id.subTitulo2NuevoRecordTV);  
	      PuntosNRecordTV = dialog.findViewById(R.id.puntosNuevoRecordTV);
	      PuntosNRecordTV.setTextColor(Color.MAGENTA);              
	      PuntosNRecordTV.setText(String.valueOf(Aciertos));
	      nombreNuevoRecordET = dialog.findViewById(R.id.nombreNuevoRecordET);  
	      nombreNuevoRecordET.setText("");
	      // Applies only when the release string is exactly "4.4.4".
	      if (Build.VERSION.RELEASE.equals("4.4.4")) nombreNuevoRecordET.setTextColor(Color.BLACK);               
	      // Asignamos las distintas fuentes tipográficas seleccionadas a todos los elementos del Layout "dialogo_nuevo_record".
	      font = Typeface.createFromAsset(getAssets(), "African.ttf");          
		  SubTituloNRecordTV.setTypeface(font);
		  PuntosNRecordTV.setTypeface(font);
	      font = Typeface.createFromAsset(getAssets(), "Mf Texas Spring.ttf");          
		  SubTituloNRecord2TV.setTypeface(font);
	      // Asignamos el tamaño de texto adecuado a cada elemento.                      
		  SubTituloNRecordTV.setTextSize(TamanoTexto2);          
		  SubTituloNRecord2TV.setTextSize(TamanoTexto2);  
		  PuntosNRecordTV.setTextSize(TamanoTexto4); 
		  // Asignamos la animación a utilizar en el texto de puntos.            
		  AnimacionTween = AnimationUtils.loadAnimation(this, R.anim.animacion_record_2);
		  PuntosNRecordTV.startAnimation(AnimacionTween);                      
		  break;
	  default:
	    break;
	 }
   }
	
	/**
	 * Built once per id and reused by later showDialog calls. Only onPrepareDialog refreshes its
	 * contents.
	 */
	@SuppressLint("InflateParams")
	@Override
	protected Dialog onCreateDialog(int id) {
	  LayoutInflater inflater;
	  View inflador;
	  Dialog dialogo = null;
	   
	  inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
	  switch (id) {
	  case DIALOGO_NUEVO_RECORD:
	      inflador = inflater.inflate(R.layout.dialogo_nuevo_record, null);
		  ventana = new AlertDialog.Builder(this);
		  ventana.setIcon(R.drawable.medalla_oro_icono);
		  ventana.setTitle(getResources().getString(R.string.java_dialog_01));
		  ventana.setView(inflador);
		  ventana.setPositiveButton(getResources().getString(R.string.java_dialog_03), new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int boton) {
				  InsertaNuevoRecord();
			  }
		  });
		  // Cancelling, for example with back, also saves the record, so a beaten record is stored
		  // either way. An empty name becomes the default text from java_dialog_02.
		  ventana.setOnCancelListener(new DialogInterface.OnCancelListener() {
			  public void onCancel(DialogInterface dialog) {
				  InsertaNuevoRecord();
			  }
		  });
		  dialogo = ventana.create();
		  break;
	  default:
	    break;
	  }
	  return dialogo;
   }  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		// Mantenemos la pantalla encendida siempre.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Instanciamos el objeto "prefs" de la clase SharedPreferences con nuestro archivo de preferencias definido previamente.
		prefs = getSharedPreferences("com.garrotro.practicaflauta_preferences", Context.MODE_PRIVATE);
		// Asignación interfaz entre variables java y XML con los correspondientes "id".
		testPrincipal1LO = findViewById(R.id.testPrincipal1LO);
		testPrincipal2LO = findViewById(R.id.testPrincipal2LO);
		testTextoTV = findViewById(R.id.testTextoTV);
		testRecordTextoTV = findViewById(R.id.testRecordTextoTV);
		testRecordNombreTV = findViewById(R.id.testRecordNombreTV);
		testRecordPuntosTV = findViewById(R.id.testRecordPuntosTV);
		testRecordFechaTV = findViewById(R.id.testRecordFechaTV);
		testPentagramasBT = findViewById(R.id.testPentagramasBT);
		testFlautasBT = findViewById(R.id.testFlautasBT);
		testSonidosBT = findViewById(R.id.testSonidosBT);
		logoIV = findViewById(R.id.testLogoIV);
		testRespuesta1BT = findViewById(R.id.testRespuesta1BT);
		testRespuesta2BT = findViewById(R.id.testRespuesta2BT);
		testRespuesta3BT = findViewById(R.id.testRespuesta3BT);
		testRecordTexto1TV = findViewById(R.id.testRecordTexto1TV);
		testRecordTexto2TV = findViewById(R.id.testRecordTexto2TV);
		testRecordTexto3TV = findViewById(R.id.testRecordTexto3TV);
		testRecordAciertosTV = findViewById(R.id.testRecordAciertosTV);
		testRecordTotalTV = findViewById(R.id.testRecordTotalTV);
		testImagenIV = findViewById(R.id.testImagenIV);
		// Recogemos el parametro "tipoDispositivo" que nos indica el tipo de tamaño de tlf o tablet que se está utilizando.
		tipoDispositivo = getIntent().getExtras().getString("tipoDispositivo", "tlfGrande");
		// Any other value, including the "tlfGrande" default, uses the large phone sizes.
		// getExtras() must not be null, and each size string must parse as a float.
		if (tipoDispositivo.equals("tlfPequeño")) {
			TamanoTexto1 = Float.valueOf(getResources().getString(R.string.tamanoTextoTest1TlfPequeno));
			TamanoTexto2 = Float.valueOf(getResources().getString(R.string.tamanoTextoTest2TlfPequeno));
			TamanoTexto3 = Float.valueOf(getResources().getString(R.string.tamanoTextoTest3TlfPequeno));
			TamanoTexto4 = Float.valueOf(getResources().getString(R.string.tamanoTextoTest4TlfPequeno));
		} else if (tipoDispositivo.equals("tablet10")) {
			TamanoTexto1 = Float.valueOf(getResources().getString(R.string.tamanoTextoTest1Tablet10));
			TamanoTexto2 = Float.valueOf(getResources().getString(R.string.tamanoTextoTest2Tablet10));
			TamanoTexto3 = Float.valueOf(getResources().getString(R.string.tamanoTextoTest3Tablet10));
			TamanoTexto4 = Float.valueOf(getResources().getString(R.string.tamanoTextoTest4Tablet10));
		} else if (tipoDispositivo.equals("tablet7")) {
			TamanoTexto1 = Float.valueOf(getResources().getString(R.string.tamanoTextoTest1Tablet7));
			TamanoTexto2 = Float.valueOf(getResources().getString(R.string.tamanoTextoTest2Tablet7));
			TamanoTexto3 = Float.valueOf(getResources().getString(R.string.tamanoTextoTest3Tablet7));
			TamanoTexto4 = Float.valueOf(getResources().getString(R.string.tamanoTextoTest4Tablet7));
		} else {
			TamanoTexto1 = Float.valueOf(getResources().getString(R.string.tamanoTextoTest1TlfGrande));
			TamanoTexto2 = Float.valueOf(getResources().getString(R.string.tamanoTextoTest2TlfGrande));
			TamanoTexto3 = Float.valueOf(getResources().getString(R.string.tamanoTextoTest3TlfGrande));
			TamanoTexto4 = Float.valueOf(getResources().getString(R.string.tamanoTextoTest4TlfGrande));
		}		
		// Asignamos las distintas fuentes tipográficas seleccionadas a todos los elementos del Layout.
		font = Typeface.createFromAsset(getAssets(), "DJB Almost Perfect.ttf");          	
		testPentagramasBT.setTypeface(font);		
		testFlautasBT.setTypeface(font);		
		testSonidosBT.setTypeface(font);
		testRespuesta1BT.setTypeface(font);
		testRespuesta2BT.setTypeface(font);
		testRespuesta3BT.setTypeface(font);
		// Asignamos el tamaño de texto adecuado a cada elemento dependiendo del dispositivo.
		testPentagramasBT.setTextSize(TamanoTexto2);		
		testFlautasBT.setTextSize(TamanoTexto2);		
		testSonidosBT.setTextSize(TamanoTexto2);	
		testRespuesta1BT.setTextSize(TamanoTexto2);	
		testRespuesta2BT.setTextSize(TamanoTexto2);	
		testRespuesta3BT.setTextSize(TamanoTexto2);		
		font = Typeface.createFromAsset(getAssets(), "African.ttf");          	
		testRecordTextoTV.setTypeface(font);
		testRecordTexto1TV.setTypeface(font);
		testRecordTextoTV.setTextSize(TamanoTexto3);
		testRecordTexto1TV.setTextSize(TamanoTexto3);
		font = Typeface.createFromAsset(getAssets(), "Mf Texas Spring.ttf");          	
		testTextoTV.setTypeface(font);		
		testRecordNombreTV.setTypeface(font);	
		testRecordPuntosTV.setTypeface(font);		
		testRecordFechaTV.setTypeface(font);	
		testRecordTexto2TV.setTypeface(font);
		testRecordTexto3TV.setTypeface(font);
		testRecordAciertosTV.setTypeface(font);	
		testRecordTotalTV.setTypeface(font);	
		testTextoTV.setTextSize(TamanoTexto3);	
		testRecordNombreTV.setTextSize(TamanoTexto2);	
		testRecordPuntosTV.setTextSize(TamanoTexto2);	
		testRecordFechaTV.setTextSize(TamanoTexto2);		
		testRecordTexto2TV.setTextSize(TamanoTexto3);
		testRecordTexto3TV.setTextSize(TamanoTexto2);
		testRecordAciertosTV.setTextSize(TamanoTexto2);	
		testRecordTotalTV.setTextSize(TamanoTexto2);	
		testRecordAciertosTV.setText(String.valueOf(Aciertos));	
		testRecordTotalTV.setText(String.valueOf(Intentos));	
		// Obtenemos la fecha actual en formato dd/MM/AA.
		sdf = new SimpleDateFormat("dd/MM/yy");
		// Fixed once per activity creation, so every record saved later in the same session
		// carries this date. It must be set before cargarConfiguracion, whose no-record branch
		// shows it.
		FechaActual = sdf.format(new Date());		
		// Inicialización objeto MediaPlayer.
		mediaPlayer = new MediaPlayer();
		// Cargamos el resto de los datos de configuración guardados en "preferencias".
		cargarConfiguracion();
		// Activación "listeners" de botones y cargado arrays auxiliares.
		testPentagramasBT.setOnClickListener(this);		
		testFlautasBT.setOnClickListener(this);		
		testSonidosBT.setOnClickListener(this);		
		// Must run before any game starts, because Elige and CompruebaRespuesta index the
		// opcionesBT array filled here.
		CargaDatosArray();			
		// Pulsaciones repetidas sobre el logo activan el "Huevo de Pascua".
		logoIV.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clicks count 1 to 6 and the seventh resets to 0, so HuevoDePascua receives 3, 4,
				// 5 or 6.
				indiceHP++;
				if (indiceHP>6) indiceHP = 0;
				else if (indiceHP>2) {
					HuevoPascua HP = new HuevoPascua();
					HP.HuevoDePascua(TestActivity.this, indiceHP, TamanoTexto3);
				}				
			}			
		});
	}

	private int indiceHP = 0;
		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.testPentagramasBT: TipoJuego = getResources().getString(R.string.java_test_01);
				break;
			case R.id.testFlautasBT: TipoJuego = getResources().getString(R.string.java_test_02);
				break;
			case R.id.testSonidosBT: TipoJuego = getResources().getString(R.string.java_test_03);
				break;
		}
		// Liberamos el reproductor anterior antes de crear otro.
		mediaPlayer.release();
		mediaPlayer = MediaPlayer.create(this, R.raw.boton);
		mediaPlayer.start();		
		// Hacemos invisible el layout "testPrincipal1LO" y visible el layout "testPrincipal2LO".
		testPrincipal1LO.setVisibility(View.GONE);
		testPrincipal2LO.setVisibility(View.VISIBLE);			
		// Reseteamos variables.
		Aciertos = 0;
		Intentos = 0;
		indiceHP = 0;
		testRecordTotalTV.setText(String.valueOf(Intentos));	
		testRecordAciertosTV.setText(String.valueOf(Aciertos));			
		// Elegimos aleatoriamente una de las notas.
		Elige();
	}

	/**
	 * All four lists are read with the same index. R.array.notas, pentagramas, flautas and sonidos
	 * must therefore share one order and have at least 12 entries each.
	 */
	public void CargaDatosArray () {
		pentagramaList.clear();
		flautaList.clear();
		sonidoList.clear();
		datos = getResources().getStringArray(R.array.notas);
		notaList = new ArrayList<String>(Arrays.asList(datos));
		datos = getResources().getStringArray(R.array.pentagramas);
		pentagramaList = new ArrayList<String>(Arrays.asList(datos));	
		datos = getResources().getStringArray(R.array.flautas);
		flautaList = new ArrayList<String>(Arrays.asList(datos));
		datos = getResources().getStringArray(R.array.sonidos);
		sonidoList = new ArrayList<String>(Arrays.asList(datos));
		for (int i=0; i<3; i++) {
			recurso = "testRespuesta" + (i+1) + "BT";
			resID = getResources().getIdentifier(recurso, "id", getPackageName());
			// opcionesBT[i] is button i+1, the order CompruebaRespuesta assumes when it compares
			// botonCorrecto with 0, 1 and 2.
			opcionesBT[i] = findViewById(resID);
		}				
	}
	
	/**
	 * Picks a correct note from 0 to 11 and shows it as an image or a sound according to
	 * TipoJuego. It then fills the three buttons with that note and two different wrong ones.
	 * TipoJuego must already be set, which onClick does.
	 */
	public void Elige() {						
		// Obtenemos un número aleatorio de nota de entre las 12 posibles del array.
		recursoCorrecto = (int) ((Math.random() * 12));
		if (TipoJuego.equals(getResources().getString(R.string.java_test_01))) {
			recurso = pentagramaList.get(recursoCorrecto);
			resID = getResources().getIdentifier(recurso, "drawable", getPackageName());				
			testImagenIV.setImageResource(resID);						
		} else if (TipoJuego.equals(getResources().getString(R.string.java_test_02))) { 
			recurso = flautaList.get(recursoCorrecto);
			resID = getResources().getIdentifier(recurso, "drawable", getPackageName());				
			testImagenIV.setImageResource(resID);						
		} else if (TipoJuego.equals(getResources().getString(R.string.java_test_03))) {			
			// Liberamos objeto para poder reutilizarlo.
			mediaPlayer.release();
			// Creamos la animación de la nota musical.
			Animacion =(AnimationDrawable) getResources().getDrawable(R.drawable.animacion_nota_musical);
			// Mostramos la animación en la imagen.
				testImagenIV.setImageDrawable(Animacion);
			// Iniciamos la animación.
			Animacion.start();
			// Cargamos el sonido de la nota elegida.
			recurso = sonidoList.get(recursoCorrecto);
			resID = getResources().getIdentifier(recurso, "raw", getPackageName());	
			// The name must exist under raw, otherwise getIdentifier returns 0.
			mediaPlayer = MediaPlayer.create(this, resID);
			// Reproducimos la nota aleatoria musical.
			mediaPlayer.start();
			// Liberamos el reproductor cuando se acaba de reproducir el sonido de la nota.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {					
				public void onCompletion(MediaPlayer mp) {
					// Releases the field rather than mp. These are the same player unless another
					// one has replaced it in the meantime.
					mediaPlayer.release();
				}
			});  	
		}
		// Obtenemos un número aleatorio de botón de entre los 3 posibles.
		botonCorrecto = (int) ((Math.random() * 3));
		// Ponemos la nota correcta en el botón elegido.
		opcionesBT[botonCorrecto].setText(notaList.get(recursoCorrecto));
		// Generamos las notas incorrectas.
		recursoIncorrectoYaAsignado = -1;
		// Starting from the correct note forces a random draw for the first wrong note.
		recursoIncorrecto = recursoCorrecto;
		for (int i=0; i<3; i++) {
			if (i != botonCorrecto) {
				while (recursoIncorrecto == recursoCorrecto) recursoIncorrecto = (int) ((Math.random() * 12));
				// For the second wrong button, recursoIncorrecto still equals the first wrong
				// note. This loop therefore always draws again until the value differs from both.
				if (recursoIncorrectoYaAsignado >=0) while ((recursoIncorrecto == recursoIncorrectoYaAsignado) || (recursoIncorrecto == recursoCorrecto)) recursoIncorrecto = (int) ((Math.random() * 12));
				else recursoIncorrectoYaAsignado = recursoIncorrecto;
				// Actualizamos el texto de los botones con las notas incorrectas.
				opcionesBT[i].setText(notaList.get(recursoIncorrecto));
			}
		}
	}
	
	public void CompruebaRespuesta(View v) {
		Acierto = false;		
		// The buttons stay disabled until the delayed task below runs, so a second tap cannot
		// answer the same question twice.
		for (int i=0; i<3; i++) opcionesBT[i].setEnabled(false);
		// Liberamos el reproductor de sonido.		
		mediaPlayer.release();
		// Cargamos la animación de acierto (puntos a aciertos).
		AnimacionTween = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animacion_aciertos);
        // Comprobamos si es acertada la respuesta o no.
		switch (v.getId()) {
			case R.id.testRespuesta1BT:
				if (botonCorrecto==0) Acierto = true;
				break;
			case R.id.testRespuesta2BT: 
				if (botonCorrecto==1) Acierto = true;
				break;
			case R.id.testRespuesta3BT:
				if (botonCorrecto==2) Acierto = true;
				break;
		}
		// En caso de acierto se actualiza el número de aciertos y se efectúa el tipo de animación "zoom" en el texto de aciertos.
		if (Acierto) {
			Aciertos++;
			testRecordAciertosTV.startAnimation(AnimacionTween);
			// Cargamos el sonido para respuesta correcta y la reproducimos.
			mediaPlayer = MediaPlayer.create(this, R.raw.respuesta_correcta);
			mediaPlayer.start();
			// Comprobamos si se ha superado el récord de puntos y mostramos los mensajes de superación record.
			if (Aciertos>Integer.parseInt(testRecordPuntosTV.getText().toString())) {
				// Aplicación animación tween al texto con mensaje "Nuevo record".
				AnimacionTween2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animacion_record);
				// The comparison uses the points on screen, which must be a plain integer. The
				// banner stays visible until back returns to the menu.
				testRecordTexto2TV.startAnimation(AnimacionTween2);
				testRecordTexto2TV.setVisibility(View.VISIBLE);
			}
		} else {
			// Cargamos el sonido para respuesta incorrecta y la reproducimos.
			mediaPlayer = MediaPlayer.create(this, R.raw.respuesta_incorrecta);
			mediaPlayer.start();
		}
		// Actualizamos el color de los botones: verde para la respuesta correcta y rojo para las incorrectas.
		opcionesBT[botonCorrecto].setBackgroundResource(R.drawable.boton_fondo_verde);
		for (int i=0; i<3; i++) 
			if (i != botonCorrecto) opcionesBT[i].setBackgroundResource(R.drawable.boton_fondo_rojo);
		// Actualizamos el listado de respuestas (total y aciertos) y los colocamos en la interfaz de usuario.
		Intentos++;
		testRecordTotalTV.setText(String.valueOf(Intentos));	
		testRecordAciertosTV.setText(String.valueOf(Aciertos));
	    // Aplicamos un retardo de un segundo antes de restaurar los botones y cambiar de pregunta.
	    mHandler.postDelayed(new Runnable() {
	    	// Runs 1000 ms later on the main thread and moves on to the next question, unless back
	    	// has left the quiz in the meantime.
	    	public void run() {
				for (int i=0; i<3; i++) {
					opcionesBT[i].setEnabled(true);
					opcionesBT[i].setBackgroundResource(R.drawable.boton_fondo);
				}								
				// Elegimos aleatoriamente otra nota.
				if (testPrincipal2LO.getVisibility()==View.VISIBLE) Elige();
			}									
		}, 1000);
	}
	
	/**
	 * The record is stored as name + "[P]" + points + date, with the date always the last 8
	 * characters (dd/MM/yy). Example: "ANA[P]1205/03/21" gives ANA, 12 and 05/03/21. Parsing
	 * assumes this shape.
	 */
	public void cargarConfiguracion() {		
		RECORD_PREFERENCIAS = prefs.getString("record", "");	
		// Tomando como punto de partida que el resto de los parámetros se han actualizado previamente de forma correcta,	
		// nos toca “trocear” en este momento la cadena de texto con el récord guardado sin necesidad de hacer más comprobaciones de existencia.
		if (RECORD_PREFERENCIAS.equals("")) {
			// With no record yet, this shows a placeholder name, 0 points and today's date. The
			// later integer comparisons against the points text then always have a number.
			testRecordNombreTV.setText("PracticaF");
			testRecordPuntosTV.setText("0");
			testRecordFechaTV.setText(FechaActual);			
		} else {
			testRecordNombreTV.setText(RECORD_PREFERENCIAS.substring(0,RECORD_PREFERENCIAS.indexOf("[P]")));
			testRecordPuntosTV.setText(RECORD_PREFERENCIAS.substring(RECORD_PREFERENCIAS.indexOf("[P]")+3,RECORD_PREFERENCIAS.length()-8));
			testRecordFechaTV.setText(RECORD_PREFERENCIAS.substring(RECORD_PREFERENCIAS.length()-8));
		}
	}
	
	public void InsertaNuevoRecord() {
		// Abrimos el archivo de configuración para su edición.
		SharedPreferences.Editor editor = prefs.edit();
		// Vemos si se ha introducido un nuevo nombre para insertarlo en el dato "recordNombre".
		NombreJugador = nombreNuevoRecordET.getText().toString().isEmpty()?getResources().getString(R.string.java_dialog_02):nombreNuevoRecordET.getText().toString().trim().toUpperCase();
		// Names of 10 or more characters are cut to the first 9, so the stored name is at most 9
		// characters.
		NombreJugador = (NombreJugador.length()<10)?NombreJugador:NombreJugador.substring(0, 9);
		// The points come from the on-screen hit counter, which equals Aciertos after
		// CompruebaRespuesta. The date part must stay 8 characters long for cargarConfiguracion.
		String DatosNuevoRecord = NombreJugador + "[P]" + testRecordAciertosTV.getText().toString() + FechaActual;
		editor.putString("record", DatosNuevoRecord);		
		editor.apply();
		// Cargamos la nueva configuración para que se reflejen los cambios.
		cargarConfiguracion();
	    // Aplicamos animaciones "zoom" en todos los elementos que se modifiquen al insertar un nuevo record.
		testRecordNombreTV.startAnimation(AnimacionTween);
		testRecordPuntosTV.startAnimation(AnimacionTween);
		testRecordFechaTV.startAnimation(AnimacionTween);
	}
	
	@Override
	// Función para el control de la tecla "back" del dispositivo, nos sirve para poder controlar 
	// en qué vista se encuentra el usuario y su estado y decidir el destino (volver a principal o salir).
	public boolean onKeyDown (int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {					    	
	    	indiceHP = 0;
	    	mediaPlayer.release();
	    	// This only shows the dialog. The record is written when the dialog is confirmed or
	    	// cancelled, while the layout change below runs straight away.
	    	if (Aciertos > Integer.valueOf(testRecordPuntosTV.getText().toString())) showDialog(DIALOGO_NUEVO_RECORD);
	    	// From the quiz, back returns to mode selection. From the selection screen it closes
	    	// the activity.
	    	if (testPrincipal2LO.getVisibility()==View.VISIBLE) {
	    			testRecordTexto2TV.clearAnimation();
	    			testRecordTexto2TV.setVisibility(View.GONE);
					testPrincipal1LO.setVisibility(View.VISIBLE);
					testPrincipal2LO.setVisibility(View.GONE);										
	    	}
	    	else finish();	     	    	
	    	return true;
	    } else {
	    	return super.onKeyDown(keyCode, event);
	    }
	}	
	
	// Método "onResume" que se ejecuta al volver a aparecer en pantalla la interfaz después de haber realizado una parada.
	@Override
	protected void onResume() { 
		// Starts the easter egg click count over when the screen comes back.
		indiceHP = 0;
		super.onResume();		
	}
	
}
