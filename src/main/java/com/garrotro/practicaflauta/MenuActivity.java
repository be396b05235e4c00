package com.garrotro.practicaflauta;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Main menu. Each option opens a screen and passes the device type, which sets text sizes there.
 */
public class MenuActivity extends Activity {
	
	private static final int DIALOGO_FIN      = 1;
	private Button    opcion1BT, opcion2BT, opcion3BT, opcion4BT;
    private ImageView logoIV, ImagenAnimacionIV;
    private TextView textoTV, TextoAnimacionTV;
    private AlertDialog.Builder ventana;
    private AnimationDrawable Animacion;
    private Typeface  font;
	private float TamanoTexto1, TamanoTexto2; 
    private SoundPool sPool;
    int sonidoBoton = 0;
    int sonidoAdios = 0;
    private String tipoDispositivo = "";
    private int indiceHP = 0;
	
	/**
	 * onCreateDialog builds the dialog only once per id, but this runs before every showing, so
	 * the farewell animation and knock sound restart each time back is pressed.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch(id){
		    case DIALOGO_FIN:
		    	
		    	//Identificadores de la imagen animada y del texto de la ventana
		    	ImagenAnimacionIV  = (ImageView) dialog.findViewById(R.id.animacionDiagSalirIV);
		    	TextoAnimacionTV   = (TextView) dialog.findViewById(R.id.textoDiagSalirTV);		    	
	    		//Asigno la letra a la App
		        font = Typeface.createFromAsset(getAssets(), "African.ttf");
		        TextoAnimacionTV.setTypeface(font);
		        TextoAnimacionTV.setTextSize(TamanoTexto1);
		        
	    		//Creo la animacion con las imagenes
	    		Animacion = (AnimationDrawable) getResources().getDrawable(R.drawable.animacion_adios);    		
	    		ImagenAnimacionIV.setImageDrawable(Animacion);
	    		Animacion.start();
	    		
	    		//Lanzo el sonido
	    		sPool.play(sonidoAdios, 1.0f, 1.0f, 1, 0, 1.0f);
		        break;
		 }
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialogo = null;
		LayoutInflater li = (LayoutInflater)getApplicationContext().getSystemService( Activity.LAYOUT_INFLATER_SERVICE );
	
		switch(id){
		
			//Ventana de la animación para indicar que vas a salir de la aplicación
			case DIALOGO_FIN:
		
				//Cargamos el fichero xml
				View inflador = li.inflate(R.layout.dialogo_fin_aplicacion, null);			
				ventana = new AlertDialog.Builder(this);
				ventana.setIcon(android.R.drawable.ic_dialog_info);
				ventana.setTitle(getResources().getString(R.string.java_menu_01));
				ventana.setView(inflador);
				
				// Botones de la pregunta
				ventana.setPositiveButton(getResources().getString(R.string.java_menu_02), new DialogInterface.OnClickListener() {
					// Nothing is done here: the dialog closes on its own and the menu stays open.
					public void onClick(DialogInterface dialog, int id) {
					}
				});
				ventana.setNegativeButton(getResources().getString(R.string.java_menu_03), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int boton) {
						// Closes the menu activity.
						finish();
					}
				});
			
				dialogo = ventana.create();
				break;
		}
		return dialogo;
	}
	
	@Override
	protected void onCreate( Bundle icicle ) {

	    super.onCreate( icicle );
	    setContentView( R.layout.activity_menu );

	    //Keep device awake
	    getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    
	    //Obtengo el tipo de dispositivo
	    tipoDispositivo = getIntent().getExtras().getString("tipoDispositivo", "tlfGrande");
	    
        // Eligo el tamaño de los textos dependiendo del dispositivo
	    if (tipoDispositivo.equals( "tlfPequeño" )){
            // The size strings must parse as floats, or Float.valueOf throws
            // NumberFormatException.
            TamanoTexto1   = Float.valueOf(getResources().getString(R.string.tamanoTextoMenu1TlfPequeno));
            TamanoTexto2   = Float.valueOf(getResources().getString(R.string.tamanoTextoMenu2TlfPequeno));
        }
	    else if (tipoDispositivo.equals( "tablet10" )){
	    	TamanoTexto1   = Float.valueOf(getResources().getString(R.string.tamanoTextoMenu1Tablet10));
            TamanoTexto2   = Float.valueOf(getResources().getString(R.string.tamanoTextoMenu2Tablet10));
	    }
	    else if (tipoDispositivo.equals( "tablet7" )){
	    	TamanoTexto1   = Float.valueOf(getResources().getString(R.string.tamanoTextoMenu1Tablet7));
            TamanoTexto2   = Float.valueOf(getResources().getString(R.string.tamanoTextoMenu2Tablet7));
	    }
	    else {
	    	TamanoTexto1   = Float.valueOf(getResources().getString(R.string.tamanoTextoMenu1TlfGrande));
            TamanoTexto2   = Float.valueOf(getResources().getString(R.string.tamanoTextoMenu2TlfGrande));
	    }
	    
	    //Identifico los controles del activity_menu.xml
	    logoIV        = (ImageView) findViewById(R.id.menuLogoIV);
	    textoTV       = (TextView)  findViewById(R.id.menuTextoTV);
	    opcion1BT     = (Button) findViewById(R.id.menuOpcion1BT);
	    opcion2BT     = (Button) findViewById(R.id.menuOpcion2BT);
	    opcion3BT     = (Button) findViewById(R.id.menuOpcion3BT);
	    opcion4BT     = (Button) findViewById(R.id.menuOpcion4BT);
	    
	    //Asigno la letra a la App
        font = Typeface.createFromAsset(getAssets(), "DJB Almost Perfect.ttf");
	    opcion1BT.setTypeface(font);
	    opcion2BT.setTypeface(font);
	    opcion3BT.setTypeface(font);
	    opcion4BT.setTypeface(font);
	    opcion1BT.setTextSize(TamanoTexto1);
	    opcion2BT.setTextSize(TamanoTexto1);
	    opcion3BT.setTextSize(TamanoTexto1);
	    opcion4BT.setTextSize(TamanoTexto1);
	    textoTV.setTextSize(TamanoTexto2);
	    
	    //Para el resto del texto
        font = Typeface.createFromAsset(getAssets(), "Mf Texas Spring.ttf");
	    textoTV.setTypeface(font);
	    
        //Preparo los sonidos
    	sPool = new SoundPool( 1, AudioManager.STREAM_MUSIC, 0);
    	sonidoBoton = sPool.load(this, R.raw.boton, 1);
    	sonidoAdios = sPool.load(this, R.raw.toque_puerta, 1);
    	
	    //Controlo el boton 1
	    opcion1BT.setOnClickListener(new View.OnClickListener(){
	    		public void onClick(View v) {
	    			AbreActividad(FlautaActivity.class);
	    		}
	    	});
	    
	    //Controlo el boton 2
	    opcion2BT.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View v) {
	    		AbreActividad(TestActivity.class);
      		}
	    });
	    
	    //Controlo el boton 3
	    opcion3BT.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View v) {
	    		AbreActividad(ComposicionActivity.class);
	    	}
	    });
	    
	    //Controlo el boton 4
	    opcion4BT.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View v) {
    			AbreActividad(EnlacesActivity.class);
      		}
	    });
	    
	    //Controlar el toque en la imagen del logo
	    logoIV.setOnClickListener(new View.OnClickListener(){
	    		// Same tap sequence as the practice screen: phrases on taps 3 to 5, the dialog on
	    		// tap 6, and a reset on tap 7.
	    		public void onClick(View v) {	    			
	    			indiceHP++;
	    			if (indiceHP > 6) {
	    				indiceHP = 0;
	    			}
	    			else if (indiceHP > 2) {
	    				// Lanzar huevo de pascua
	    				HuevoPascua HP = new HuevoPascua();
	    				HP.HuevoDePascua(MenuActivity.this, indiceHP, TamanoTexto2);
	    			}	    			
	    		}
	    	});
	}
	
	/**
	 * Plays the click sound, resets the logo tap counter and opens the given screen with the
	 * device type attached.
	 */
	public void AbreActividad(Class clase){
		//Lanzo el sonido
		sPool.play(sonidoBoton, 1.0f, 1.0f, 1, 0, 1.0f);
		//Reseteo el indice control del HuevoPascua
		indiceHP = 0;
		//Lanzo la nueva Activity pero también le paso el tipo de dispositivo
		Intent actividad = new Intent(MenuActivity.this,clase);
    	// The receiving screens read this key with getExtras().getString("tipoDispositivo", ...),
    	// so the key must match and the extra must always be put.
    	actividad.putExtra("tipoDispositivo", tipoDispositivo);
    	startActivity(actividad);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    //si se pulsa el boton de volver hacia atras en el dispositivo
	// preguntará si desea salir de la aplicación
    if (keyCode == KeyEvent.KEYCODE_BACK) {
    	//Muestra la ventana con la animacion donde pregunta si se va a cerrar la aplicación
    	showDialog(DIALOGO_FIN);
    	return true;
    }
    	return super.onKeyDown(keyCode, event);
    }
	
	@Override    
    protected void onResume() {    
        // Resets the tap count when returning from another screen.
        indiceHP = 0;
        super.onResume();
    }  

	@Override
	protected void onDestroy() {
		//Libero los sonidos al cerrar el menú
		sPool.release();
		super.onDestroy();
	}
	
}
