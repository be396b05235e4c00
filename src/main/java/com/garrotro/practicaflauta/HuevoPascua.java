package com.garrotro.practicaflauta;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Logo tap sequence: a phrase for taps 3 to 5 and a dialog with animation and sound on tap 6.
 */
public class HuevoPascua extends Activity {
	
		private static final int HUEVO_PASCUA  = 1;
		Activity miActividad;
		String[] frases;
		Float tamanoTexto;
		private ImageView hpFotoIV; 
		private TextView  hpTextoTV; 
	    private Typeface  font;
	    private AlertDialog.Builder ventana; 	
	    private Animation AnimacionTween;
	    private SoundPool sPool;
	    int sonido;
	    
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Runs before every showing, unlike onCreateDialog, so the font, text animation and sound
		// are applied again each time.
		switch(id){
		    case HUEVO_PASCUA:
		    	
		    	//Identificadores de la foto y del texto de la ventana
		    	hpFotoIV  = (ImageView) dialog.findViewById(R.id.hpFotoIV);
		    	hpTextoTV = (TextView)  dialog.findViewById(R.id.hpTextoTV);		    	
	    		//Asigno la letra a la App
		        font = Typeface.createFromAsset(miActividad.getAssets(), "Mf Texas Spring.ttf");
		        hpTextoTV.setTypeface(font);
		        hpTextoTV.setTextSize(tamanoTexto);
		        
	    		//Creo la animacion
	    		AnimacionTween = AnimationUtils.loadAnimation(miActividad, R.anim.animacion_hp);
	    		hpTextoTV.startAnimation(AnimacionTween);
	    		
	    		//Lanzo el sonido cuando termina de cargarse (la carga es asíncrona)
	    		sPool = new SoundPool( 1, AudioManager.STREAM_MUSIC, 0);
	    		sPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
	    			public void onLoadComplete(SoundPool pool, int id, int estado) {
	    				sPool.play(sonido, 1.0f, 1.0f, 1, 0, 1.0f);
	    			}
	    		});
    	    	sonido = sPool.load(miActividad, R.raw.secreto, 1);
		        break;
		 }
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialogo = null;
		LayoutInflater li = (LayoutInflater)miActividad.getSystemService( Activity.LAYOUT_INFLATER_SERVICE );
	
		switch(id){
		
			// Ventana con el mensaje del huevo de pascua
			case HUEVO_PASCUA:
		
				//Cargamos el fichero xml
				View inflador = li.inflate(R.layout.dialogo_huevo_pascua, null);			
				ventana = new AlertDialog.Builder(miActividad);
				ventana.setIcon(android.R.drawable.ic_dialog_info);
				ventana.setTitle(miActividad.getResources().getString(R.string.java_dialog_05));
				ventana.setView(inflador);		
				
				// Boton de la ventana
				ventana.setNegativeButton(miActividad.getResources().getString(R.string.java_dialog_03), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int boton) {
						finish();
					}
				});
				// Al cerrarse la ventana, por el botón o con atrás, se libera su sonido
				ventana.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						sPool.release();
					}
				});
			
				dialogo = ventana.create();
				break;
		}
		return dialogo;
	}
	
	/**
	 * indiceHP is expected to be 3 to 6. Values 3 to 5 index phrase 0 to 2 (tap 4 gives
	 * frases[1]), so the huevo_pascua array needs at least 3 entries. Only tap 6 stores the
	 * activity and text size the dialog needs.
	 */
	public void HuevoDePascua(Activity actividad, int indiceHP, float TamanoTextoLVTL){

		//Si ya he realizado 6 toques se muestra la ventana del huevo de pascua
  		if(indiceHP == 6){
			miActividad = actividad;
    		tamanoTexto = TamanoTextoLVTL;    		
  			showDialog(HUEVO_PASCUA);
  		} else{
  			//Muestra la frase que corresponde al número de toques
  			frases = actividad.getResources().getStringArray( R.array.huevo_pascua );
  			Toast.makeText(actividad, frases[indiceHP-3], Toast.LENGTH_LONG).show();
  		}  		
	}
	
}
